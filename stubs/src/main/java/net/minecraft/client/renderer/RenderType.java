// Stand-in for Minecraft's RenderType: only what fritzsrpg calls.
package net.minecraft.client.renderer;

public class RenderType {
}

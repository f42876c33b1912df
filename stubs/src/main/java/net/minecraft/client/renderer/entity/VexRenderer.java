// Stand-in for Minecraft's VexRenderer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

public class VexRenderer {
}

// Stand-in for Minecraft's ThrownItemRenderer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

public class ThrownItemRenderer {
}

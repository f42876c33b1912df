// Stand-in for Minecraft's TippableArrowRenderer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

public class TippableArrowRenderer {
}

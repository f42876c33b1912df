// Stand-in for Minecraft's Frustum: only what fritzsrpg calls.
package net.minecraft.client.renderer.culling;

public interface Frustum {
}

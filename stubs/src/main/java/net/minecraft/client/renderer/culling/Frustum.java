// Stand-in for Minecraft's Frustum: only what fritzsrpg calls.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public interface Frustum {
    boolean isVisible(AABB box);
}

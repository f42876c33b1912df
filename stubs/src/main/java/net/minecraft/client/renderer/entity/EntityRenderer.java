// Stand-in for Minecraft's EntityRenderer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Drawing is a no-op; culling is computed from the entity's box. */
public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Skips Minecraft's distance and noCulling checks; only the frustum decides.
        return frustum.isVisible(entity.getBoundingBox().inflate(0.5));
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}

/*
 * Draws Durnan with vanilla's humanoid model baked from the zombie layer, using one fixed texture
 * and a shadow radius of 0.9.
 */
package com.alrotro.fritzsrpg.client.render;

import com.alrotro.fritzsrpg.entity.DurnanEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

// Vanilla-humanoid fallback renderer for Durnan.
public final class DurnanRenderer extends LivingEntityRenderer<DurnanEntity, HumanoidModel<DurnanEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "textures/entity/durnan_gecko.png");

    public DurnanRenderer(EntityRendererProvider.Context context) {
        // The texture is sampled with the zombie layer's geometry and UV layout.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.9f);
    }

    @Override
    public ResourceLocation getTextureLocation(DurnanEntity entity) {
        return TEXTURE;
    }

    @Override
    public boolean shouldRender(DurnanEntity entity, Frustum camera, double x, double y, double z) {
        // Cull against an enlarged box before falling back to the vanilla check.
        if (camera.isVisible(entity.getBoundingBox().inflate(1.15, 0.75, 1.15))) return true;
        return super.shouldRender(entity, camera, x, y, z);
    }
}

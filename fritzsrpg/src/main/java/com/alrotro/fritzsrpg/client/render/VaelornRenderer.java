package com.alrotro.fritzsrpg.client.render;

import com.alrotro.fritzsrpg.entity.VaelornEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

// Vanilla-humanoid fallback renderer for Vaelorn, registered as gilded_revenant.
public final class VaelornRenderer extends LivingEntityRenderer<VaelornEntity, HumanoidModel<VaelornEntity>> {
    /** Named after the registry id, not the field name, like every other gilded_revenant asset. */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "textures/entity/gilded_revenant.png");

    /**
     * This is the plain renderer that ClientModEvents registers for Vaelorn.
     */
    public VaelornRenderer(EntityRendererProvider.Context context) {
        // Reuses the baked zombie humanoid layer for geometry. The 0.85 is the shadow radius.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.85f);
    }

    @Override
    public ResourceLocation getTextureLocation(VaelornEntity entity) {
        // One texture for every Vaelorn, whatever its state.
        return TEXTURE;
    }

    @Override
    public boolean shouldRender(VaelornEntity entity, Frustum camera, double x, double y, double z) {
        // Cull against an enlarged box before falling back to the vanilla check; Vaelorn is taller
        // than Durnan, so the box grows a little more upwards.
        if (camera.isVisible(entity.getBoundingBox().inflate(1.1, 0.85, 1.1))) return true;
        // The enlarged box can only add visibility. When it is off-screen, the vanilla check still
        // decides.
        return super.shouldRender(entity, camera, x, y, z);
    }
}

package com.alrotro.fritzsrpg.client.render;

import net.minecraft.world.entity.EntityType;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PCustomHumanoidEntityRenderer;

/** Epic Fight humanoid renderer for Durnan with a glowing eyes layer. */
public final class DurnanPatchedRenderer extends PCustomHumanoidEntityRenderer<HumanoidMesh> {
    /**
     * Uses the same age threshold of 10 as the Black Crown renderer, so both bosses stop flashing
     * red at the same point of the soul-death effect.
     */
    @Override
    protected int getOverlayCoord(net.minecraft.world.entity.LivingEntity entity, yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch<net.minecraft.world.entity.LivingEntity> patch, float partialTick) {
        // Suppress the damage-flash overlay once the soul-death effect has progressed.
        if (com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects.age(entity) >= 10)
            return net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY;
        return super.getOverlayCoord(entity, patch, partialTick);
    }

    private static final net.minecraft.resources.ResourceLocation EYES = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
        "fritzsrpg", "textures/entity/durnan_gecko_glowmask.png");

    public DurnanPatchedRenderer(yesman.epicfight.api.asset.AssetAccessor<HumanoidMesh> mesh,
                                 net.minecraft.client.renderer.entity.EntityRendererProvider.Context context, EntityType<?> entityType) {
        super(mesh, context, (EntityType) entityType);
        // Adds the glowing eyes layer on top of the Epic Fight mesh.
        addCustomLayer(new SoulboundEyesLayer(EYES, mesh));
    }
}

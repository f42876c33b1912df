package com.alrotro.fritzsrpg.client.render;

import com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PCustomHumanoidEntityRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Epic Fight humanoid renderer for Vaelorn with a glowing eyes layer. */
public final class VaelornPatchedRenderer extends PCustomHumanoidEntityRenderer<HumanoidMesh> {
    /**
     * Same age threshold of 10 as Durnan and the Black Crown renderer, so every boss stops flashing
     * red at the same point of the soul-death effect.
     */
    @Override
    protected int getOverlayCoord(LivingEntity entity, LivingEntityPatch<LivingEntity> patch, float partialTick) {
        // Suppress the damage-flash overlay once the soul-death effect has progressed.
        if (SoulDeathEffects.age(entity) >= 10)
            return OverlayTexture.NO_OVERLAY;
        return super.getOverlayCoord(entity, patch, partialTick);
    }

    // Named after the registry id gilded_revenant.
    private static final ResourceLocation EYES = ResourceLocation.fromNamespaceAndPath(
        "fritzsrpg", "textures/entity/gilded_revenant_glowmask.png");

    /**
     * The eyes layer uses the same mesh accessor as the body, so it follows the body's animation.
     */
    public VaelornPatchedRenderer(AssetAccessor<HumanoidMesh> mesh,
                                  EntityRendererProvider.Context context, EntityType<?> entityType) {
        // The raw cast lets the wildcard entity type pass to the generic superclass constructor.
        super(mesh, context, (EntityType) entityType);
        // Adds the glowing eyes layer on top of the Epic Fight mesh.
        addCustomLayer(new SoulboundEyesLayer(EYES, mesh));
    }
}

/*
 * Adds a glow-mask eyes layer to an Epic Fight humanoid mesh by handing the texture and mesh
 * straight to PatchedEyesLayer, with no behaviour of its own.
 */
package com.alrotro.fritzsrpg.client.render;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.PatchedEyesLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Glowing eyes drawn from a boss's glow mask over its Epic Fight mesh.
 */
public final class SoulboundEyesLayer extends PatchedEyesLayer<LivingEntity, LivingEntityPatch<LivingEntity>, HumanoidModel<LivingEntity>, HumanoidMesh> {
    /**
     * The texture is the glow mask image, and the mesh accessor picks which humanoid mesh the
     * layer is drawn over.
     */
    public SoulboundEyesLayer(ResourceLocation texture, AssetAccessor<HumanoidMesh> mesh) {
        super(texture, mesh);
    }
}

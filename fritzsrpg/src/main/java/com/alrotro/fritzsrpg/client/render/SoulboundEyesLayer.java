package com.alrotro.fritzsrpg.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.PatchedEyesLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Glowing eyes drawn from a glow mask over the Epic Fight mesh. The eyes go out once the soul-death
 * effect has reached age 10, the point where the patched renderers also drop the hurt flash.
 */
public final class SoulboundEyesLayer extends PatchedEyesLayer<LivingEntity, LivingEntityPatch<LivingEntity>, HumanoidModel<LivingEntity>, HumanoidMesh> {
    public SoulboundEyesLayer(ResourceLocation texture, AssetAccessor<HumanoidMesh> mesh) {
        super(texture, mesh);
    }

    @Override
    protected void renderLayer(LivingEntityPatch<LivingEntity> patch, LivingEntity entity, EyesLayer<LivingEntity, HumanoidModel<LivingEntity>> vanilla, PoseStack pose, MultiBufferSource buffers, int packedLight, OpenMatrix4f[] armature, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks) {
        // Age stays 0 while the entity is alive, so living bosses always glow.
        if (SoulDeathEffects.age(entity) < 10) super.renderLayer(patch, entity, vanilla, pose, buffers, packedLight, armature, limbSwing, limbSwingAmount, partialTick, ageInTicks);
    }
}

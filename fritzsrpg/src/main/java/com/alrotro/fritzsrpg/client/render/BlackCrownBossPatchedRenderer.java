/*
 * Renders Black Crown bosses through Epic Fight's humanoid renderer with a glow-mask eyes layer.
 * Only XARATHOS gets a second soul mesh, and the soul field set in the constructor drives both the
 * mesh choice and which eye layer draws. Once the boss reaches combat phase 3 it is drawn with the
 * soul mesh, and only the eye layer for that mesh draws, so one of the two eye layers shows at a
 * time. From soul-death age 10 the hurt overlay is dropped, and an extinguished boss at age 82 or
 * more is not drawn at all.
 */
package com.alrotro.fritzsrpg.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PCustomHumanoidEntityRenderer;
import yesman.epicfight.client.renderer.patched.layer.PatchedEyesLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class BlackCrownBossPatchedRenderer extends PCustomHumanoidEntityRenderer<HumanoidMesh> {
    /**
     * Null for every kind except XARATHOS.
     */
    private final AssetAccessor<HumanoidMesh> soul;

    public BlackCrownBossPatchedRenderer(AssetAccessor<HumanoidMesh> mesh, EntityRendererProvider.Context context, EntityType<?> type, BossKind kind) {
        // The raw EntityType cast lets a wildcard type pass the parent constructor's generic
        // parameter.
        super(mesh, context, (EntityType) type);
        // For a kind id "k" this is textures/entity/k_glowmask.png, shared by every eye layer
        // below.
        ResourceLocation glow = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "textures/entity/" + kind.id + "_glowmask.png");
        // The soul mesh is requested through Meshes.getOrCreate, and the loader builds it as a
        // HumanoidMesh from the parsed skinned-mesh parts.
        soul = kind == BossKind.XARATHOS ? Meshes.getOrCreate(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "entity/xarathos_soul"), loader -> loader.loadSkinnedMesh((arrayMap, parts, parent, properties) -> new HumanoidMesh(arrayMap, parts, (SkinnedMesh) parent, properties))) : null;
        // Other kinds get one eye layer on the base mesh with no phase switching.
        if (soul == null)
            addCustomLayer(new SoulboundEyesLayer(glow, mesh));
        else {
            // Two eye layers share the glow texture, one tied to the base mesh (soul false) and
            // one to the soul mesh (soul true).
            addCustomLayer(new PhaseEyes(glow, mesh, false));
            addCustomLayer(new PhaseEyes(glow, soul, true));
        }
    }

    @Override
    public AssetAccessor<HumanoidMesh> getMeshProvider(LivingEntityPatch<LivingEntity> patch) {
        // The soul mesh is used only when it exists and the boss is in phase 3 or later; otherwise
        // the parent chooses the mesh.
        return soul != null && exposed(patch.getOriginal()) ? soul : super.getMeshProvider(patch);
    }

    @Override
    protected int getOverlayCoord(LivingEntity entity, LivingEntityPatch<LivingEntity> patch, float partialTick) {
        // Once the soul-death effect has progressed, the hurt flash overlay is suppressed.
        return SoulDeathEffects.age(entity) >= 10
                ? OverlayTexture.NO_OVERLAY
                : super.getOverlayCoord(entity, patch, partialTick);
    }

    @Override
    public void render(LivingEntity entity, LivingEntityPatch<LivingEntity> patch, LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> renderer, MultiBufferSource buffers, PoseStack pose, int packedLight, float partialTick) {
        // Returning early skips the whole parent render, layers included, but only for a boss
        // whose soul is extinguished.
        if (entity instanceof BlackCrownBossEntity boss && boss.extinguishedSoul()
                && SoulDeathEffects.age(boss) >= 82) return; super.render(entity, patch, renderer, buffers, pose, packedLight, partialTick);
    }

    /**
     * Entities that are not Black Crown bosses are never exposed.
     */
    private static boolean exposed(LivingEntity entity) { return entity instanceof BlackCrownBossEntity boss && boss.getCombatPhase() >= 3; }

    /**
     * Eye layer that draws only when the exposed state matches its flag: in phase 2 the base-mesh
     * layer draws, and from phase 3 the soul-mesh layer draws.
     */
    private static final class PhaseEyes extends PatchedEyesLayer<LivingEntity, LivingEntityPatch<LivingEntity>, HumanoidModel<LivingEntity>, HumanoidMesh> {
        private final boolean soul;
        PhaseEyes(ResourceLocation texture, AssetAccessor<HumanoidMesh> mesh, boolean soul) { super(texture, mesh); this.soul = soul; }
        @Override protected void renderLayer(LivingEntityPatch<LivingEntity> patch, LivingEntity entity, EyesLayer<LivingEntity, HumanoidModel<LivingEntity>> vanilla, PoseStack pose, MultiBufferSource buffers, int packedLight, OpenMatrix4f[] armature, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks) {
            if (exposed(entity) == soul) super.renderLayer(patch, entity, vanilla, pose, buffers, packedLight, armature, limbSwing, limbSwingAmount, partialTick, ageInTicks);
        }
    }
}

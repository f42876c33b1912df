/*
 * Draws Black Crown bosses with a plain LivingEntityRenderer around BlackCrownBossFallbackModel,
 * one texture per boss kind and a shadow radius of 0.85. The model is built in the constructor
 * from the kind's JSON, so creating this renderer fails if that resource is missing or malformed.
 * shouldRender hides an extinguished boss from soul-death age 82, the same threshold that
 * BlackCrownBossPatchedRenderer uses.
 */
package com.alrotro.fritzsrpg.client.render;

import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public final class BlackCrownBossRenderer extends LivingEntityRenderer<BlackCrownBossEntity, BlackCrownBossFallbackModel> {
    private final ResourceLocation texture;

    public BlackCrownBossRenderer(EntityRendererProvider.Context context, BossKind kind) {
        super(context, new BlackCrownBossFallbackModel(kind), 0.85f);
        // For a kind id "k" the texture is textures/entity/k.png.
        texture = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "textures/entity/" + kind.id + ".png");
    }

    @Override public ResourceLocation getTextureLocation(BlackCrownBossEntity entity) { return texture; }
    @Override
    public boolean shouldRender(BlackCrownBossEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        if (entity.extinguishedSoul() && SoulDeathEffects.age(entity) >= 82) return false;
        // Cull against an enlarged box so the fallback mesh is not dropped too early.
        return frustum.isVisible(entity.getBoundingBox().inflate(2.5, 1.5, 2.5)) || super.shouldRender(entity, frustum, camX, camY, camZ);
    }
}

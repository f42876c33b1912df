/*
 * After Epic Fight finishes building a patched entity's pose, scales the pose stack uniformly for
 * players whose SCALE attribute holds the modifier with RaceEffects.DWARF_SCALE_ID. The factor
 * comes from that modifier's amount alone.
 */
package com.alrotro.fritzsrpg.mixin.epicfight;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alrotro.fritzsrpg.race.RaceEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Reapplies only the named dwarf scale modifier to players after Epic Fight's
 * patched pose has completed.
 */
@Mixin(value = PatchedEntityRenderer.class, remap = false)
public abstract class PatchedEntityRendererScaleMixin {
    /**
     * Injected at TAIL so the scale is applied after all of mulPoseStack's own transforms.
     */
    @Inject(
            method = "mulPoseStack(Lcom/mojang/blaze3d/vertex/PoseStack;Lyesman/epicfight/api/model/Armature;Lnet/minecraft/world/entity/LivingEntity;Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;F)V",
            at = @At("TAIL"),
            remap = false
    )
    private void fritzsrpg$applyPlayerScale(
            PoseStack poseStack,
            Armature armature,
            LivingEntity entity,
            LivingEntityPatch<?> entityPatch,
            float partialTicks,
            CallbackInfo ci
    ) {
        if (!(entity instanceof Player)) {
            return;
        }
        // An entity without the SCALE attribute, or a player without this modifier, leaves the
        // pose unchanged.
        AttributeInstance scale = entity.getAttribute(Attributes.SCALE);
        AttributeModifier modifier = scale == null
                ? null
                : scale.getModifier(RaceEffects.DWARF_SCALE_ID);
        if (modifier == null) {
            return;
        }
        // The amount is treated as an addition to 1: an amount of -0.2 gives a factor of 0.8,
        // shrinking the model to 80% on all three axes.
        float factor = (float) (1.0 + modifier.amount());
        poseStack.scale(factor, factor, factor);
    }
}

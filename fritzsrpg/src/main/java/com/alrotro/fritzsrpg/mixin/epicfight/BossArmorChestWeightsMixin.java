/*
 * Both hooks are static and run at HEAD because the target methods are static. Setting a return
 * value on the cancellable callback skips the original body.
 */
package com.alrotro.fritzsrpg.mixin.epicfight;

import com.alrotro.fritzsrpg.compat.epicfight.BossArmorSkinning;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns {@link BossArmorSkinning}'s chest clip weights in place of Epic
 * Fight's whenever it supplies them; a {@code null} result keeps the original
 * method.
 */
@Mixin(targets = "yesman.epicfight.compat.geckolib.client.GeoModelTransformer$ChestPartTransformer", remap = false)
public abstract class BossArmorChestWeightsMixin {
    @Inject(
            method = "getYClipWeight(F)Lyesman/epicfight/compat/geckolib/client/GeoModelTransformer$ChestPartTransformer$VertexWeight;",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private static void fritzsrpg$normalizedChestWeight(float normalizedHeight, CallbackInfoReturnable<Object> cir) {
        // Held as Object, matching the callback's type parameter, so the target's nested
        // VertexWeight type is never named here.
        Object weight = BossArmorSkinning.weightAt(normalizedHeight);
        if (weight != null) {
            cir.setReturnValue(weight);
        }
    }

    @Inject(
            method = "getMiddleYClipWeights(FF)Ljava/util/List;",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private static void fritzsrpg$normalizedChestCuts(float minNormalizedHeight, float maxNormalizedHeight, CallbackInfoReturnable<List<?>> cir) {
        // Same pattern for the range between the two normalized heights: a non-null list replaces
        // the original list of middle cuts, and null lets the original compute it.
        List<?> cuts = BossArmorSkinning.middleWeights(minNormalizedHeight, maxNormalizedHeight);
        if (cuts != null) {
            cir.setReturnValue(cuts);
        }
    }
}

package com.alrotro.fritzsrpg.mixin.epicfight;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.ClientAnimator;

/**
 * Exposes ClientAnimator's living animation table, so ClientAnimatorMixin can put the bosses'
 * clips in it directly. The field is named because the prefixed method name cannot be read as one.
 */
@Mixin(value = ClientAnimator.class, remap = false)
public interface AnimatorAccessor {
    /** The live map, not a copy: puts go straight into the animator's table. */
    @Accessor(value = "livingAnimations", remap = false)
    Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> fritzsrpg$getLivingAnimations();
}

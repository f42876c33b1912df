/*
 * Hooks the start of LivingEntity.canFreeze: a player whose race OriginTraits reports as freeze
 * immune gets false, which cancels the vanilla check. Other entities and other players fall
 * through to the normal logic.
 */
package com.alrotro.fritzsrpg.mixin;

import com.alrotro.fritzsrpg.race.OriginTraits;
import com.alrotro.fritzsrpg.race.RaceService;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Makes players whose origin is freeze immune unable to freeze.
@Mixin(LivingEntity.class)
public abstract class OriginFreezeMixin {
    @Inject(method = "canFreeze", at = @At("HEAD"), cancellable = true)
    private void fritzsrpg$starterFreezeImmunity(CallbackInfoReturnable<Boolean> callback) {
        // The cast through Object compiles because the mixin class is unrelated to Player; at
        // runtime this is the entity being checked.
        if ((Object) this instanceof Player player
            && OriginTraits.isFreezeImmune(RaceService.get(player).race())) {
            callback.setReturnValue(false);
        }
    }
}

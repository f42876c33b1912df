/*
 * Rewrites the first float argument of Player.causeFoodExhaustion before the method body runs,
 * multiplying it by the factor OriginTraits gives for the player's race.
 */
package com.alrotro.fritzsrpg.mixin;

import com.alrotro.fritzsrpg.race.OriginTraits;
import com.alrotro.fritzsrpg.race.RaceService;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// Scales a player's positive food exhaustion on the server by the
/// multiplier of their origin.
@Mixin(Player.class)
public abstract class OriginHungerMixin {
    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true,
        ordinal = 0)
    private float fritzsrpg$starterMetabolism(float exhaustion) {
        Player player = (Player) (Object) this;
        // Zero or negative amounts and client-side calls pass through unchanged, so only
        // server-side hunger is scaled; a factor of 0.5 would turn an exhaustion of 0.1 into 0.05.
        return exhaustion > 0.0F && !player.level().isClientSide
            ? exhaustion * OriginTraits.foodExhaustionMultiplier(
                RaceService.get(player).race())
            : exhaustion;
    }
}

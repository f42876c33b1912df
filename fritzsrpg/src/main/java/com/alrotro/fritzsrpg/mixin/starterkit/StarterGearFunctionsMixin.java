/*
 * Intercepts the starter-kit mod's giveStarterKit at its first instruction and asks
 * StarterKitBridge whether it handles this grant instead. If the bridge reports an interception,
 * its result becomes the method's return value and the mod's own code never runs; otherwise the
 * original method continues unchanged.
 */
package com.alrotro.fritzsrpg.mixin.starterkit;

import com.alrotro.fritzsrpg.race.StarterKitBridge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.serilum.starterkit_common_neoforge.functions.StarterGearFunctions", remap = false)
public abstract class StarterGearFunctionsMixin {
    @Inject(
            method = "giveStarterKit(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)Ljava/lang/String;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void fritzsrpg$chooseOriginWithKit(
            Player player,
            CommandSourceStack commandSource,
            String group,
            CallbackInfoReturnable<String> callback
    ) {
        StarterKitBridge.NativeGrantDecision decision =
                StarterKitBridge.interceptNativeGrant(player, commandSource, group);
        if (decision.intercepted()) {
            // Setting a return value on this cancellable callback ends the target method at once.
            callback.setReturnValue(decision.result());
        }
    }
}

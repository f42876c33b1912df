/*
 * Netherite sword whose use only works on the server and only when the chainbreaker activation is
 * accepted. It then cleanses the user, grants Speed II for 80 ticks and Invisibility for 30, and
 * dashes forward unless the user is sneaking. It also writes two persistent-data expiry ticks,
 * chainbreaker_immune and verdict_strike, each 60 ticks past the current time.
 */
package com.alrotro.fritzsrpg.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public final class MercyAndJudgmentItem extends SwordItem {
    public MercyAndJudgmentItem(Properties properties) {
        // Adds 2 on top of the Netherite damage bonus, with an attack speed modifier of -1.6.
        super(Tiers.NETHERITE, properties.attributes(SwordItem.createAttributes(Tiers.NETHERITE, 2, -1.6f)));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer && RelicPowers.activate(player, "chainbreaker", 240)) {
            RelicPowers.cleanse(player);
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 80, 1));
            player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 30, 0));
            player.getPersistentData().putLong("fritzsrpg.chainbreaker_immune", RelicPowers.now(player) + 60);
            // The dash covers 4.5 when RelicPowers.paired is true and 3.0 otherwise. Sneaking
            // skips only the dash, not the other effects.
            if (!player.isShiftKeyDown()) RelicPowers.dash(serverPlayer, RelicPowers.paired(player) ? 4.5 : 3.0);
            player.getPersistentData().putLong("fritzsrpg.verdict_strike", RelicPowers.now(player) + 60);
            RelicPowers.sound(player, SoundEvents.PLAYER_ATTACK_SWEEP, 1.4f);
        }
        // Success is reported even when activation is refused.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}

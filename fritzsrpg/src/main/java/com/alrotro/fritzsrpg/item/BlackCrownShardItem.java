/*
 * When a server player uses the shard and RelicPowers.activate accepts dominion_denied, harmful
 * effects are stripped from nearby allies and the allies are shielded. Each ally also gets a
 * persistent-data expiry tick and Resistance, and a particle ring and sound then play around the
 * user.
 */
package com.alrotro.fritzsrpg.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class BlackCrownShardItem extends Item {
    public BlackCrownShardItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer && RelicPowers.activate(player, "dominion_denied", 900)) {
            // The box is inflated by 8, and the squared-distance check against 64 trims its
            // corners to an 8-block sphere. Allies must also be alive, pass the fellowship test
            // and be in line of sight.
            for (LivingEntity ally : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(8), e -> e.isAlive() && RelicPowers.fellowship(player, e) && player.distanceToSqr(e) <= 64 && player.hasLineOfSight(e))) {
                // The effects are copied first because removing from the live collection while
                // iterating it would throw.
                for (var effect : List.copyOf(ally.getActiveEffects())) if (!effect.getEffect().value().isBeneficial()) ally.removeEffect(effect.getEffect());
                // Stores the tick 100 past RelicPowers.now as this ally's expiry.
                ally.getPersistentData().putLong("fritzsrpg.dominion_denied", RelicPowers.now(player) + 100);
                // Amplifier 1 is Resistance II, lasting 120 ticks.
                ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120, 1));
            }
            RelicPowers.ring(serverPlayer.serverLevel(), player.position(), 8, ParticleTypes.END_ROD);
            RelicPowers.sound(player, SoundEvents.BEACON_DEACTIVATE, 0.65f);
        }
        // Success is reported even when activation is refused, so the use counts as handled either
        // way.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}

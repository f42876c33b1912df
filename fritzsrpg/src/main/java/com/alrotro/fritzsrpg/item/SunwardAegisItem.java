/*
 * Shield that, when used while sneaking on the server, tries a cooldown-gated ward buffing nearby
 * friendlies. Normal shield use then runs either way.
 */
package com.alrotro.fritzsrpg.item;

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
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

public final class SunwardAegisItem extends ShieldItem {
    public SunwardAegisItem(Item.Properties properties) {
        super(properties.durability(2560));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player.isShiftKeyDown() && player instanceof ServerPlayer serverPlayer) {
            ward(serverPlayer);
        }
        return super.use(level, player, hand);
    }

    public void ward(ServerPlayer player) {
        // 20 × 20 = 400 ticks, a 20-second cooldown; while it runs, activate shows the remaining
        // seconds and nothing else happens.
        if (!RelicPowers.activate(player, "sunward_ward", 20 * 20)) {
            return;
        }
        // The inflated box plus the squared-distance limit of 64 give an 8-block sphere;
        // fellowship includes the player, so the user is buffed too.
        for (LivingEntity ally : player.level().getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(8), entity -> entity.isAlive()
                        && RelicPowers.fellowship(player, entity)
                        && player.distanceToSqr(entity) <= 64
                        && player.hasLineOfSight(entity))) {
            ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 160, 1));
            ally.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 240, 1));
            ally.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 80, 0));
            ally.removeEffect(MobEffects.DARKNESS);
        }
        RelicPowers.ring(player.serverLevel(), player.position(), 8D, ParticleTypes.END_ROD);
        RelicPowers.sound(player, SoundEvents.BEACON_ACTIVATE, 1.3F);
    }
}

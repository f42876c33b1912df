/*
 * Applies skill effects through game-bus events. Arrow damage dealt by a player is scaled by
 * MARKSMAN before it lands, and block break speed is scaled by MINER. SECOND_WIND runs as a
 * combat-recovery cycle kept in the PLAYER_PROGRESSION attachment. Damage between two different
 * living entities stamps the overworld game time on each involved player. Each post-tick asks the
 * recovery state whether recovery is due, consumes it, and gives Regeneration if the player is
 * hurt. Respawn calls cancel on the recovery state. Every change is stored by writing the value
 * returned by withRecovery back with setData.
 */
package com.alrotro.fritzsrpg.progression;

import com.alrotro.fritzsrpg.registry.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class SkillGameplayEvents {
    private SkillGameplayEvents() {}

    @SubscribeEvent
    public static void rangedDamage(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof ServerPlayer player
                && event.getSource().getDirectEntity() instanceof AbstractArrow
                && event.getAmount() > 0.0F) {
            // The multiplier is 1.5% per rank. At the maximum rank of 20 it is 1.3, so 10 damage
            // becomes 13. Non-positive amounts and non-arrow hits are left alone.
            int marksman = ProgressionService.get(player).rank(ProgressionSkill.MARKSMAN);
            event.setAmount(event.getAmount() * (1.0F + marksman * 0.015F));
        }
    }

    @SubscribeEvent
    public static void combat(LivingDamageEvent.Post event) {
        // Post runs after damage is applied. Armor stands and hits that end at zero damage don't
        // count as combat.
        if (event.getNewDamage() <= 0.0F || event.getEntity() instanceof ArmorStand) return;

        Entity attacker = event.getSource().getEntity();
        // Only a living attacker that is not the victim counts, so damage with no entity source
        // and self-inflicted damage are skipped. In player-versus-player, both players are
        // stamped.
        if (!(attacker instanceof LivingEntity) || attacker == event.getEntity()) return;

        if (attacker instanceof ServerPlayer player) recordCombat(player);
        if (event.getEntity() instanceof ServerPlayer player) recordCombat(player);
    }

    public static void recordCombat(ServerPlayer player) {
        PlayerProgression progression = ProgressionService.get(player);
        // Dead players and players without SECOND_WIND are never stamped. This means the overworld
        // clock starts a recovery window only for those who have the skill.
        if (progression.rank(ProgressionSkill.SECOND_WIND) <= 0 || !player.isAlive()) return;
        player.setData(ModAttachments.PLAYER_PROGRESSION,
            progression.withRecovery(progression.recovery().recordCombat(player.server.overworld().getGameTime())));
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.isAlive()) return;
        PlayerProgression progression = ProgressionService.get(player);
        long now = player.server.overworld().getGameTime();
        // Returns early unless the recovery state reports that recovery is due at this time.
        if (!progression.recovery().canRecover(now)) return;

        // The recovery is consumed before the health check, so a due recovery is used up even when
        // the player is already at full health.
        player.setData(ModAttachments.PLAYER_PROGRESSION,
            progression.withRecovery(progression.recovery().consume(now)));
        // Read from the progression fetched before setData. Only the recovery part changed, so the
        // rank is still current. Amplifier 0 means Regeneration I, lasting durationTicks(rank).
        int rank = progression.rank(ProgressionSkill.SECOND_WIND);
        if (rank > 0 && player.getHealth() < player.getMaxHealth()) {
            player.addEffect(new MobEffectInstance(
                MobEffects.REGENERATION,
                CombatRecovery.durationTicks(rank),
                0
            ));
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerProgression progression = ProgressionService.get(player);
            player.setData(ModAttachments.PLAYER_PROGRESSION,
                progression.withRecovery(progression.recovery().cancel()));
        }
    }

    @SubscribeEvent
    public static void mining(PlayerEvent.BreakSpeed event) {
        // Reads the attachment directly instead of going through ProgressionService. The bonus is
        // 5% per rank, so rank 10 gives 1.5 times the speed. It multiplies the speed already set
        // on the event.
        int miner = event.getEntity().getData(ModAttachments.PLAYER_PROGRESSION).rank(ProgressionSkill.MINER);
        event.setNewSpeed(event.getNewSpeed() * (1.0F + miner * 0.05F));
    }
}

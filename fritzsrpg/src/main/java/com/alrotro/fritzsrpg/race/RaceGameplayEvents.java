/*
 * Scales combat, healing and mining numbers by race through NeoForge game-bus events. Each handler
 * reads the race with RaceService.get and multiplies the event's amount. Outgoing damage follows
 * the attacker's race, incoming fire and freezing damage follow the victim's race, healing is
 * reduced for DUSKBLOOD, and pickaxe break speed rises for dwarves. The handlers keep no shared
 * state.
 */
package com.alrotro.fritzsrpg.race;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class RaceGameplayEvents {
    private RaceGameplayEvents() {
    }

    @SubscribeEvent
    public static void onOutgoingDamage(LivingIncomingDamageEvent event) {
        // Skips damage whose source entity is not a player, damage a player does to itself, and
        // zero amounts.
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker) || event.getEntity() == attacker || event.getAmount() <= 0.0F) {
            return;
        }

        PlayerRace race = RaceService.get(attacker).race();
        float multiplier = 1.0F;
        // Only one branch can apply. HUMAN gains 10 percent on all damage, the elf only on arrows,
        // and the other races only on direct player attacks; for example, an orc melee hit of 6
        // becomes 7.5.
        if (race == PlayerRace.HUMAN) {
            multiplier = 1.10F;
        } else if (race == PlayerRace.MIRWOOD_ELF && event.getSource().getDirectEntity() instanceof AbstractArrow && !(event.getSource().getDirectEntity() instanceof ThrownTrident)) {
            multiplier = 1.25F;
        } else if (event.getSource().getDirectEntity() == attacker && event.getSource().is(DamageTypeTags.IS_PLAYER_ATTACK)) {
            multiplier = switch (race) {
                case HEARTFORGE_DWARF -> 1.20F;
                case IRONHIDE_ORC -> 1.25F;
                case LIGHTFOOT_HALFLING -> 0.85F;
                case WHITE_WILLOW_FAE -> 0.80F;
                case STONEBORN -> 1.15F;
                default -> 1.0F;
            };
        }

        if (multiplier != 1.0F) {
            event.setAmount(Math.max(0.0F, event.getAmount() * multiplier));
        }
    }

    @SubscribeEvent
    public static void onDamagePre(LivingDamageEvent.Pre event) {
        // Reads getNewDamage so the scaling starts from the damage left after earlier reductions.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getNewDamage() <= 0.0F) {
            return;
        }

        PlayerRace race = RaceService.get(player).race();
        // Fire damage of 10 to an Ashborn becomes 4.
        if (race == PlayerRace.ASHBORN && event.getSource().is(DamageTypeTags.IS_FIRE)) {
            event.setNewDamage(event.getNewDamage() * 0.40F);
        } else if (race == PlayerRace.FROSTBORN) {
            // Freezing is checked first, so a source that carries both tags gets the 0.35
            // reduction.
            if (event.getSource().is(DamageTypeTags.IS_FREEZING)) {
                event.setNewDamage(event.getNewDamage() * 0.35F);
            } else if (event.getSource().is(DamageTypeTags.IS_FIRE)) {
                event.setNewDamage(event.getNewDamage() * 1.25F);
            }
        }
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && RaceService.get(player).race() == PlayerRace.DUSKBLOOD && event.getAmount() > 0.0F) {
            event.setAmount(event.getAmount() * 0.80F);
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Applies only while the main hand holds an item tagged as a pickaxe; a break speed of 10
        // becomes 13.
        if (RaceService.get(event.getEntity()).race() == PlayerRace.HEARTFORGE_DWARF && event.getEntity().getMainHandItem().is(ItemTags.PICKAXES)) {
            event.setNewSpeed(event.getNewSpeed() * 1.30F);
        }
    }
}

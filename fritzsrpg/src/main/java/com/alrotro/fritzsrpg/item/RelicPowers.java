/*
 * Shared helpers for the relic items: cooldowns kept as game-tick deadlines in the player's
 * persistent data, ally and enemy tests for picking targets, particle and sound feedback, a
 * stepwise dash, and a timed mark on targets. strike() records which stack a player is attacking
 * with, so attackingStack() can report it while the nested hurt call runs. The earlier entry is
 * restored afterwards, so nested strikes unwind correctly. activate both checks and sets a
 * cooldown, so callers call it once before applying an effect. Marks work the same way: an owner
 * UUID and a deadline are stored on the target and read back by markedFor.
 */
package com.alrotro.fritzsrpg.item;

import com.alrotro.fritzsrpg.registry.ModItems;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RelicPowers {
    /**
     * Persistent-data compound holding one absolute deadline, in game ticks, per cooldown key.
     */
    public static final String COOLDOWNS = "fritzsrpg.relic_cooldowns";
    /**
     * Keyed by player object identity; an entry exists only while strike() is running for that
     * player.
     */
    private static final Map<ServerPlayer, ItemStack> STRIKES = new IdentityHashMap<>();

    private RelicPowers() {
    }

    /**
     * Falls back to the main-hand item when no strike is in progress, so ordinary melee reports
     * the held weapon.
     */
    public static ItemStack attackingStack(ServerPlayer player) {
        return STRIKES.getOrDefault(player, player.getMainHandItem());
    }

    /**
     * The finally block restores the previous entry, or removes the entry if there was none, so an
     * inner strike doesn't clear an outer one and an exception still cleans up.
     */
    public static boolean strike(ServerPlayer player, ItemStack weapon, LivingEntity target, float damage) {
        ItemStack previous = STRIKES.put(player, weapon);
        try {
            return target.hurt(player.damageSources().playerAttack(player), damage);
        } finally {
            if (previous == null) {
                STRIKES.remove(player);
            } else {
                STRIKES.put(player, previous);
            }
        }
    }

    public static long now(Player player) {
        return player.level().getGameTime();
    }

    /**
     * A missing key reads as 0, which is a deadline in the past; Math.max clamps any expired
     * deadline to 0 remaining.
     */
    public static long remaining(Player player, String key) {
        return Math.max(0L, player.getPersistentData().getCompound(COOLDOWNS).getLong(key) - now(player));
    }

    public static boolean activate(Player player, String key, int ticks) {
        // Client-side players, dead players and spectators are refused without touching their
        // cooldowns.
        if (!(player instanceof ServerPlayer) || !player.isAlive() || player.isSpectator()) {
            return false;
        }
        long remaining = remaining(player, key);
        if (remaining > 0L) {
            // Rounds ticks up to whole seconds: 1 tick shows 1, 20 ticks show 1, and 21 ticks show
            // 2.
            player.displayClientMessage(Component.translatable("message.fritzsrpg.relic.cooldown",
                    (remaining + 19L) / 20L), true);
            return false;
        }
        // The compound is put back after writing, so the deadline is stored even when getCompound
        // returned a fresh empty tag.
        CompoundTag data = player.getPersistentData().getCompound(COOLDOWNS);
        data.putLong(key, now(player) + ticks);
        player.getPersistentData().put(COOLDOWNS, data);
        return true;
    }

    public static boolean fellowship(Player player, LivingEntity target) {
        // Friendly means the player themself, a team ally in either direction, or a tamed animal
        // owned by this player.
        return target == player
                || player.isAlliedTo(target)
                || target.isAlliedTo(player)
                || target instanceof TamableAnimal pet && player.getUUID().equals(pet.getOwnerUUID());
    }

    public static boolean enemy(Player player, LivingEntity target) {
        // Dead, invulnerable or friendly entities are never enemies; otherwise any Monster counts,
        // as does any Mob targeting the player or one of their friendlies.
        if (!target.isAlive() || target.isInvulnerable() || fellowship(player, target)) {
            return false;
        }
        return target instanceof Monster
                || target instanceof Mob mob && mob.getTarget() != null && fellowship(player, mob.getTarget());
    }

    public static List<LivingEntity> enemies(Player player, double radius) {
        // The inflated box is a cube; the squared-distance check trims it to a sphere, and line of
        // sight drops targets behind walls.
        return player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(radius),
                target -> enemy(player, target)
                        && player.distanceToSqr(target) <= radius * radius
                        && player.hasLineOfSight(target));
    }

    public static void ring(ServerLevel level, Vec3 center, double radius, ParticleOptions particle) {
        // 40 points spaced π/20 radians apart close one full circle, since 40 × π/20 = 2π.
        for (int i = 0; i < 40; i++) {
            double angle = i * Math.PI / 20D;
            level.sendParticles(particle,
                    center.x + Math.cos(angle) * radius,
                    center.y + 0.12D,
                    center.z + Math.sin(angle) * radius,
                    1, 0D, 0.04D, 0D, 0.01D);
        }
    }

    public static void sound(Player player, SoundEvent sound, float pitch) {
        player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, 1F, pitch);
    }

    public static void cleanse(LivingEntity target) {
        target.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
        target.removeEffect(MobEffects.WEAKNESS);
        target.removeEffect(MobEffects.BLINDNESS);
        target.removeEffect(MobEffects.DARKNESS);
    }

    /**
     * Only horizontal directions are compared. The dot product of two unit vectors is the cosine
     * of the angle between them, so a threshold of 0.5 accepts targets within 60° either side of
     * the look direction.
     */
    public static boolean inFront(Player player, LivingEntity target, double threshold) {
        Vec3 direction = target.position().subtract(player.position()).multiply(1D, 0D, 1D).normalize();
        Vec3 look = player.getLookAngle().multiply(1D, 0D, 1D).normalize();
        return look.dot(direction) >= threshold;
    }

    public static int armorPieces(Player player) {
        int count = 0;
        for (ItemStack armor : player.getArmorSlots()) {
            // The result runs from 0 up to the number of armor slots.
            if (armor.getItem() instanceof AshenSmithArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static boolean paired(Player player) {
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        // True for the two halves in either hand order, or for the combined item held in both
        // hands.
        return main.is(ModItems.MERCY.get()) && off.is(ModItems.JUDGMENT.get())
                || main.is(ModItems.JUDGMENT.get()) && off.is(ModItems.MERCY.get())
                || main.is(ModItems.MERCY_AND_JUDGMENT.get()) && off.is(ModItems.MERCY_AND_JUDGMENT.get());
    }

    /**
     * Returns the distance actually covered, which is 0 when the first step is already blocked.
     */
    public static double dash(ServerPlayer player, double distance) {
        Vec3 direction = player.getLookAngle().multiply(1D, 0D, 1D).normalize();
        Vec3 origin = player.position();
        Vec3 safe = origin;
        // Step forward until blocked, outside the border, or without ground below.
        for (double travelled = 0.25D; travelled <= distance; travelled += 0.25D) {
            Vec3 next = origin.add(direction.scale(travelled));
            AABB collisionBox = player.getBoundingBox().move(next.subtract(origin));
            if (!player.serverLevel().getWorldBorder().isWithinBounds(collisionBox)
                    || !player.serverLevel().noCollision(player, collisionBox)
                    || player.serverLevel().noCollision(player, collisionBox.move(0D, -1.1D, 0D))) {
                break;
            }
            safe = next;
        }
        // Movement under 0.1 blocks (squared, 0.01) skips the particles and the teleport.
        if (safe.distanceToSqr(origin) > 0.01D) {
            // t runs 0, 0.08, … 0.96, giving 13 particle bursts along the path.
            for (double t = 0D; t <= 1D; t += 0.08D) {
                Vec3 pos = origin.lerp(safe, t);
                player.serverLevel().sendParticles(ParticleTypes.REVERSE_PORTAL,
                        pos.x, pos.y + 0.7D, pos.z, 3, 0.12D, 0.25D, 0.12D, 0.015D);
            }
            player.teleportTo(safe.x, safe.y, safe.z);
            // Resetting fall distance keeps any fall accumulated before the dash from causing
            // damage after the teleport.
            player.fallDistance = 0F;
        }
        return safe.distanceTo(origin);
    }

    public static void mark(Player player, LivingEntity target, int ticks) {
        target.getPersistentData().putUUID("fritzsrpg.wind_owner", player.getUUID());
        target.getPersistentData().putLong("fritzsrpg.wind_mark", now(player) + ticks);
        // Glowing lasts as long as the mark, as a visible cue.
        target.addEffect(new MobEffectInstance(MobEffects.GLOWING, ticks, 0));
    }

    public static boolean markedFor(Player player, LivingEntity target) {
        CompoundTag data = target.getPersistentData();
        if (!data.hasUUID("fritzsrpg.wind_owner") || data.getLong("fritzsrpg.wind_mark") <= now(player)) {
            return false;
        }
        // If the owner is not loaded in this level, getEntity yields null and the target counts as
        // unmarked.
        Entity owner = ((ServerLevel) player.level()).getEntity(data.getUUID("fritzsrpg.wind_owner"));
        return owner == player || owner instanceof Player ally && fellowship(ally, player);
    }
}

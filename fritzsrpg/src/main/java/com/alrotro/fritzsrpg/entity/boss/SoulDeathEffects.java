/*
 * Runs a scripted death sequence for bodies that implement SoulboundDeath. The caller runs tick
 * each tick after death: it freezes the body, stamps the start game time once, and plays sounds
 * and particles timed by the age worked out from that stamp. The extinguishedSoul flag picks
 * between a rising trail and a shrinking swirl. tick reports true once the age reaches
 * soulDeathDuration, which is 80 or 88 ticks by default.
 */
package com.alrotro.fritzsrpg.entity.boss;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class SoulDeathEffects {
    private SoulDeathEffects() {}

    /**
     * Age is the game time since the stamp, clamped to 0..1000. It reads 0 while the body is
     * alive, has no stamp, or is not a SoulboundDeath.
     */
    public static int age(LivingEntity entity) {
        return entity instanceof SoulboundDeath state && state.soulDeathStart() >= 0 && !entity.isAlive()
                ? (int) Math.max(0, Math.min(1000, entity.level().getGameTime() - state.soulDeathStart())) : 0;
    }

    /** Returns true when the body should leave the world. */
    public static boolean tick(LivingEntity entity) {
        // The entity must implement SoulboundDeath or the cast throws. The first call stamps the
        // start, so that call sees age 0.
        SoulboundDeath state = (SoulboundDeath) entity;
        if (state.soulDeathStart() < 0) state.setSoulDeathStart(entity.level().getGameTime());
        entity.setDeltaMovement(Vec3.ZERO);
        int age = age(entity);
        if (entity.level() instanceof ServerLevel level) {
            // Effects centre on a point 63% of the way up the bounding box, and only a server
            // level spawns them.
            double core = entity.getY() + entity.getBbHeight() * 0.63D;
            if (!state.extinguishedSoul()) {
                if (age == 28) {
                    entity.playSound(SoundEvents.AMETHYST_CLUSTER_BREAK, 1.7F, 0.65F);
                    level.sendParticles(ParticleTypes.FLASH, entity.getX(), core, entity.getZ(), 1, 0D, 0D, 0D, 0D);
                }
                // Trail every second tick from age 12 to 74; lift stays 0 until age 28, then rises
                // to 1 at age 70, lifting the trail 2.6 blocks above the core (about 2.85 by 74).
                if (age >= 12 && age < 75 && age % 2 == 0) {
                    double lift = Math.max(0D, (age - 28) / 42D);
                    double y = core + lift * 2.6D;
                    level.sendParticles(ParticleTypes.SOUL, entity.getX(), y, entity.getZ(), 3, 0.20D, 0.18D, 0.20D, 0.012D);
                    level.sendParticles(ParticleTypes.END_ROD, entity.getX(), y, entity.getZ(), 3, 0.25D, 0.20D, 0.25D, 0.008D);
                }
                if (age == 54) entity.playSound(SoundEvents.BEACON_DEACTIVATE, 0.7F, 1.4F);
            } else {
                if (age == 34) entity.playSound(SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), 1.5F, 0.55F);
                if (age >= 24 && age < 82 && age % 2 == 0) {
                    // The swirl radius shrinks linearly from 1.45 at age 24 to 0.1 at age 78 and
                    // is floored at 0.08: age 80 gives 0.05, which is raised to 0.08. The ring
                    // turns 0.18 rad per tick.
                    double radius = Math.max(0.08D, 1.45D * (82 - age) / 58D), turn = age * 0.18D;
                    for (int i = 0; i < 8; i++) {
                        // Eight points spaced a quarter pi apart form the ring. The vertical
                        // offset uses twice the angle, so the ring rises and dips twice around its
                        // circumference.
                        double a = turn + i * Math.PI / 4D;
                        level.sendParticles(ParticleTypes.REVERSE_PORTAL, entity.getX() + Math.cos(a) * radius,
                                core + Math.sin(a * 2D) * radius * 0.4D, entity.getZ() + Math.sin(a) * radius,
                                1, 0D, 0D, 0D, 0D);
                    }
                }
                if (age == 82) {
                    entity.playSound(SoundEvents.FIRE_EXTINGUISH, 2.0F, 0.55F);
                    level.sendParticles(ParticleTypes.LARGE_SMOKE, entity.getX(), core, entity.getZ(), 18, 0.15D, 0.12D, 0.15D, 0.015D);
                }
            }
        }
        return age >= state.soulDeathDuration();
    }
}

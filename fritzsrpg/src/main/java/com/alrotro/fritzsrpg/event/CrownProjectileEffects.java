/*
 * Adds trails to projectiles fired by a BlackCrownBossEntity of kind MAELOR, and removes them once
 * that boss is dead or the projectile is older than 120 ticks. Every other entity leaves at the
 * first check untouched. It runs on the post-tick entity event, on the server only.
 */
package com.alrotro.fritzsrpg.event;

import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "fritzsrpg")
public final class CrownProjectileEffects {
    private static final DustParticleOptions CYAN_SMOKE = new DustParticleOptions(new Vector3f(.12F, .78F, .92F), 1.1F);

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Projectile projectile)
                || !(projectile.level() instanceof ServerLevel level)
                || !(projectile.getOwner() instanceof BlackCrownBossEntity boss)
                || boss.kind() != BossKind.MAELOR) return;
        if (!boss.isAlive() || projectile.tickCount > 120) { projectile.discard(); return; }

        // Projectiles whose registry path contains firebolt get flame and smoke; all others get
        // soul fire and the dust particle.
        boolean redFire = projectile.getType().builtInRegistryHolder().key()
                .location().getPath().contains("firebolt");
        Vec3 backward = projectile.getDeltaMovement().scale(-1D);
        for (int i = 0; i < 4; i++) {
            // Four points step back along one tick of motion, at 0, 1/4, 1/2 and 3/4 of the
            // velocity, filling the gap since the last tick.
            Vec3 point = projectile.position().add(backward.scale(i/4D));
            level.sendParticles(redFire ? ParticleTypes.FLAME : ParticleTypes.SOUL_FIRE_FLAME, point.x, point.y, point.z, 1,
                    .025D, .025D, .025D, .002D);
            if (redFire) level.sendParticles(ParticleTypes.SMOKE, point.x, point.y, point.z, 1, .05D, .05D, .05D, .006D);
            else level.sendParticles(CYAN_SMOKE, point.x, point.y, point.z, 1, .06D, .06D, .06D, 0D);
        }
    }
}

/*
 * An unpickable arrow that, when its sigil flag is set, reports its first impact point to a living
 * BlackCrownBossEntity owner through addArrowSigil, then removes itself. It lives at most 120
 * server ticks and vanishes early once a known owner is dead. It trails particles while not in the
 * ground and passes through the boss and StarGuardianEntity.
 */
package com.alrotro.fritzsrpg.entity.boss;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public final class HuntressArrowEntity extends Arrow {
    private boolean sigil, resolved;
    private int remaining = 120;

    public HuntressArrowEntity(EntityType<? extends Arrow> type, Level level) {
        super(type, level); pickup = AbstractArrow.Pickup.DISALLOWED;
    }

    public void setSigil(boolean value) { sigil = value; }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel server)) return;
        if (--remaining <= 0 || (getOwner() != null && !getOwner().isAlive())) { discard(); return; }
        if (!inGround) server.sendParticles(ParticleTypes.END_ROD,
                getX(), getY(), getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        return super.canHitEntity(entity) && !(entity instanceof BlackCrownBossEntity)
                && !(entity instanceof StarGuardianEntity);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // resolved is saved too, so the sigil is placed at most once per arrow, even across a
        // reload.
        if (level().isClientSide || resolved) return; resolved = true;
        if (sigil && getOwner() instanceof BlackCrownBossEntity owner && owner.isAlive()) {
            owner.addArrowSigil(result.getLocation());
        }
        discard();
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("CrownSigil", sigil); tag.putBoolean("CrownResolved", resolved);
        tag.putInt("CrownLife", remaining);
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag); sigil = tag.getBoolean("CrownSigil");
        resolved = tag.getBoolean("CrownResolved");
        // Life is clamped to 1..120 on load; a missing key reads as 0 and gives a one-tick life.
        remaining = Math.max(1, Math.min(120, tag.getInt("CrownLife")));
    }
}

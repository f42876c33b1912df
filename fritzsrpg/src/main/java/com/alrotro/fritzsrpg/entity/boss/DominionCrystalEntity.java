/*
 * A breakable crystal tied by UUID to a BlackCrownBossEntity, beaming at a point two blocks above
 * it, with 30 synced health of its own. Each server tick it counts down a 500-tick life and
 * tolerates the owner being absent from the level for up to 100 ticks. It removes itself once the
 * boss is dead or at combat phase 3 or higher. Damage from its owner or from any such boss is
 * ignored, and at zero health it calls the boss's onCrystalDestroyed before removing itself.
 */
package com.alrotro.fritzsrpg.entity.boss;

import com.alrotro.fritzsrpg.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;

public final class DominionCrystalEntity extends EndCrystal {
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.defineId(
            DominionCrystalEntity.class, EntityDataSerializers.FLOAT);

    private UUID owner; private int remaining = 500; private int missingOwnerTicks;

    public DominionCrystalEntity(EntityType<? extends DominionCrystalEntity> type, Level level) {
        super(type, level); setShowBottom(false);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder); builder.define(HEALTH, 30.0f);
    }

    public void setOwner(BlackCrownBossEntity boss) {
        owner = boss.getUUID(); setBeamTarget(boss.blockPosition().above(2));
    }
    public UUID ownerId() { return owner; }
    public float crystalHealth() { return entityData.get(HEALTH); }

    @Override
    public void tick() {
        // Runs baseTick and advances time itself in place of EndCrystal's own tick.
        baseTick(); time++;
        if (!(level() instanceof ServerLevel server)) return;
        if (--remaining <= 0 || owner == null) { discard(); return; }
        if (!(server.getEntity(owner) instanceof BlackCrownBossEntity boss)) {
            // The counter resets whenever the boss is found, so only 101 consecutive misses remove
            // the crystal.
            if (++missingOwnerTicks > 100) discard();
            return;
        }
        missingOwnerTicks = 0;
        if (!boss.isAlive() || boss.getCombatPhase() >= 3) { discard(); return; }
        setBeamTarget(boss.blockPosition().above(2));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved()) return false;
        if (isInvulnerableTo(source) || amount <= 0 || !Float.isFinite(amount)) return false;
        if (source.getEntity() != null && (source.getEntity().getUUID().equals(owner)
                || source.getEntity() instanceof BlackCrownBossEntity)) return false;
        if (source.getEntity() instanceof LivingEntity wielder
                && wielder.getMainHandItem().is(ModItems.HEARTFORGE_HAMMER.get())) amount *= 2.0f;
        float health = crystalHealth() - amount;
        // Stored health floors at 0, while the unclamped value decides destruction below.
        entityData.set(HEALTH, Math.max(0.0f, health));
        playSound(SoundEvents.AMETHYST_BLOCK_HIT, 1.0f, 0.7f);
        if (health <= 0 && level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY() + 1.0D, getZ(),
                    65, 0.7D, 0.7D, 0.7D, 0.03D);
            if (owner != null && server.getEntity(owner) instanceof BlackCrownBossEntity boss) {
                boss.onCrystalDestroyed();
            }
            discard();
        }
        // Returns true for every accepted hit, lethal or not.
        return true;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (owner != null) tag.putUUID("CrownOwner", owner);
        tag.putInt("CrownLife", remaining); tag.putFloat("CrownHealth", crystalHealth());
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        owner = tag.hasUUID("CrownOwner") ? tag.getUUID("CrownOwner") : null;
        remaining = Math.max(1, Math.min(500, tag.getInt("CrownLife")));
        float health = tag.getFloat("CrownHealth");
        // Loaded health is clamped to 1..30, so a crystal never loads already broken. Missing keys
        // read as 0 and clamp to 1, which for CrownLife means removal on the first tick.
        entityData.set(HEALTH, Float.isFinite(health) ? Math.max(1.0f, Math.min(30.0f, health)) : 30.0f);
    }
}

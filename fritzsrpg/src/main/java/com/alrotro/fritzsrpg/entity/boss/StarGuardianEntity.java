/*
 * A Vex-based minion with no AI goals, driven entirely from tick on the server. Each tick it looks
 * up its caster by the stored UUID, counts down a 600-tick life, and either charges the caster's
 * target or orbits the caster. bind sets that UUID. ownedBy treats the caster, the caster's other
 * guardians and projectiles they own as friends for alliance, damage and effects. The UUID and
 * remaining life are saved, so a reloaded guardian finds its caster again.
 */
package com.alrotro.fritzsrpg.entity.boss;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Bodyguard bound to its caster: it attacks the caster's target with a short charge,
 * otherwise orbits the caster, and disappears if the caster is lost.
 */
public final class StarGuardianEntity extends Vex {
    private UUID casterId;
    /**
     * remaining is the life left in ticks. missingOwnerTicks counts consecutive ticks without a
     * resolvable caster. chargeCooldown starts at 8, which delays the first charge. chargeTicks is
     * the time left in a running charge.
     */
    private int remaining = 600, missingOwnerTicks, chargeCooldown = 8, chargeTicks;

    public StarGuardianEntity(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        this.xpReward = 0;
        this.setDropChance(EquipmentSlot.MAINHAND, 0F);
        this.setPersistenceRequired();
    }

    public static AttributeSupplier.Builder attributes() {
        return Vex.createAttributes().add(Attributes.MAX_HEALTH, 36D).add(Attributes.ATTACK_DAMAGE, 7D);
    }

    protected void registerGoals() { }
    public boolean canFreeze() { return false; }
    public UUID casterId() { return this.casterId; }

    public void bind(BlackCrownBossEntity caster) {
        this.casterId = caster.getUUID();
        this.setOwner(caster);
        this.setBoundOrigin(caster.blockPosition());
    }

    /**
     * Returns null when no UUID is bound, on the client, or when the UUID resolves to no loaded
     * BlackCrownBossEntity.
     */
    public BlackCrownBossEntity caster() {
        return this.casterId != null && this.level() instanceof ServerLevel level
                && level.getEntity(this.casterId) instanceof BlackCrownBossEntity boss ? boss : null;
    }

    public boolean ownedBy(Entity other) {
        if (other == null) return false;
        if (this.casterId != null && this.casterId.equals(other.getUUID())) return true;
        // A projectile counts through its owner, recursively; the check against itself stops a
        // projectile that owns itself from recursing forever.
        if (other instanceof Projectile projectile && projectile.getOwner() != other)
            return this.ownedBy(projectile.getOwner());
        return other instanceof StarGuardianEntity guardian
                && this.casterId != null && this.casterId.equals(guardian.casterId);
    }

    @Override public boolean isAlliedTo(Entity other) { return this.ownedBy(other) || super.isAlliedTo(other); }

    /** Damage from the caster, its projectiles or its other guardians is ignored. */
    @Override public boolean hurt(DamageSource source, float amount) {
        // Rejected hits return false without calling super, so no damage or knockback is applied.
        return !this.ownedBy(source.getEntity()) && !this.ownedBy(source.getDirectEntity())
                && super.hurt(source, amount);
    }

    @Override public boolean addEffect(MobEffectInstance effect, Entity source) {
        // A null source is never owned, so effects without a source still apply.
        return !this.ownedBy(source) && super.addEffect(effect, source);
    }

    @Override public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel)) return;
        BlackCrownBossEntity caster = this.caster();
        // Running out of life, or having a caster that is loaded but dead, removes the guardian at
        // once.
        if (--this.remaining <= 0 || (caster != null && !caster.isAlive())) {
            this.discard();
            return;
        }
        if (caster == null) {
            // A caster that cannot be found is tolerated for 60 ticks; the 61st consecutive miss
            // discards the guardian.
            if (++this.missingOwnerTicks > 60) this.discard();
            return;
        }
        this.missingOwnerTicks = 0;
        this.setOwner(caster);
        this.setBoundOrigin(caster.blockPosition());

        LivingEntity target = caster.getTarget();
        // Falls back to the caster's last attacker when its current target fails validTarget.
        if (!caster.validTarget(target)) target = caster.getLastHurtByMob();
        if (this.chargeCooldown > 0) this.chargeCooldown--;
        // Engages only within 30 blocks (900 squared). The cooldown keeps counting down even
        // without a target.
        if (caster.validTarget(target) && this.distanceToSqr(target) < 900D) {
            this.setTarget(target);
            if (this.chargeTicks == 0 && this.chargeCooldown == 0) {
                // A charge lasts up to 35 ticks and flies at the target's mid-height. Touching the
                // target's box, grown by 0.22, hits once and ends the charge early. Either ending
                // sets a 24-tick cooldown.
                this.chargeTicks = 35;
                this.setIsCharging(true);
            }
            if (this.chargeTicks > 0) {
                this.chargeTicks--;
                this.getMoveControl().setWantedPosition(target.getX(), target.getY() + target.getBbHeight()*.5D, target.getZ(), 1.3D);
                if (this.getBoundingBox().inflate(.22D).intersects(target.getBoundingBox())) {
                    this.doHurtTarget(target);
                    this.chargeTicks = 0;
                }
                if (this.chargeTicks == 0) {
                    this.chargeCooldown = 24;
                    this.setIsCharging(false);
                }
            } else {
                // Between charges it waits 2 blocks above the caster.
                this.getMoveControl().setWantedPosition(caster.getX(), caster.getY() + 2D, caster.getZ(), .9D);
            }
        } else {
            this.chargeTicks = 0;
            this.setIsCharging(false);
            this.setTarget(null);
            // Idle guardians orbit 2.3 blocks out at 0.035 rad per tick, about 180 ticks a lap,
            // bobbing 0.3 blocks twice per lap. The phase based on entity id spreads several
            // guardians around the ring.
            double angle = this.tickCount * .035D + this.getId() * 1.7D;
            this.getMoveControl().setWantedPosition(caster.getX() + Math.cos(angle)*2.3D,
                    caster.getY() + 1.8D + Math.sin(angle*2D)*.3D, caster.getZ() + Math.sin(angle)*2.3D, .8D);
        }
        // A guardian more than 40 blocks from its caster is removed.
        if (this.distanceToSqr(caster) > 1600D) this.discard();
    }

    /** Guardians drop no loot. */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource damageSource) { }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.casterId != null) tag.putUUID("CrownCaster", this.casterId);
        tag.putInt("CrownLife", this.remaining);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.casterId = tag.hasUUID("CrownCaster") ? tag.getUUID("CrownCaster") : null;
        // Life is clamped to 1..600. A tag without CrownLife reads 0 and becomes 1, so the
        // guardian is discarded on its next server tick.
        this.remaining = Math.max(1, Math.min(600, tag.getInt("CrownLife")));
    }
}

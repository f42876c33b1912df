/*
 * A gravity-free magic bolt fired by BlackCrownBossEntity, whose element index picks its item
 * look, trail particles and on-hit debuff. It lives for at most 70 server ticks and vanishes early
 * if its owner has died. It passes through the boss and its crystals and is discarded on its first
 * impact. Damage, element and remaining life are saved, then clamped on load.
 */
package com.alrotro.fritzsrpg.entity.boss;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class BossBoltEntity extends ThrowableItemProjectile {
    private float damage = 13.0f;
    /**
     * Element 0 uses prismarine with snowflakes and slows, 1 uses echo shard with witch particles
     * and weakens, and any other value uses amethyst with end rod particles and glowing.
     */
    private int element;
    /**
     * Ticks left before the bolt removes itself.
     */
    private int remaining = 70;

    public BossBoltEntity(EntityType<? extends BossBoltEntity> type, Level level) { super(type, level); }

    public BossBoltEntity(EntityType<? extends BossBoltEntity> type, Level level, BlackCrownBossEntity owner,
                          float damage, int element) {
        super(type, owner, level);
        this.damage = damage; this.element = element;
        setItem(new ItemStack(element == 0 ? Items.PRISMARINE_CRYSTALS
                : element == 1 ? Items.ECHO_SHARD : Items.AMETHYST_SHARD));
        // Spawns at 62 percent of the owner's height, e.g. 1.86 blocks up on a 3-block-tall boss.
        setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.62, owner.getZ());
    }

    @Override protected Item getDefaultItem() { return Items.AMETHYST_SHARD; }
    @Override protected double getDefaultGravity() { return 0.0D; }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel server)) return;
        // Decrementing first removes the bolt on its 70th server tick, or as soon as a known owner
        // is dead; a null owner does not stop it.
        if (--remaining <= 0 || (getOwner() != null && !getOwner().isAlive())) { discard(); return; }
        server.sendParticles(element == 0 ? ParticleTypes.SNOWFLAKE
                : element == 1 ? ParticleTypes.WITCH : ParticleTypes.END_ROD,
                getX(), getY(), getZ(), 2, 0.06D, 0.06D, 0.06D, 0.0D);
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        return super.canHitEntity(entity) && !(entity instanceof BlackCrownBossEntity)
                && !(entity instanceof DominionCrystalEntity);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (level().isClientSide || !(result.getEntity() instanceof LivingEntity victim)) return;
        boolean hit = victim.hurt(damageSources().indirectMagic(this, getOwner()), damage);
        // Debuffs apply only when hurt reports that the damage landed, so a victim that ignored
        // the hit gets no effect; durations are in ticks, all at amplifier 0.
        if (hit) {
            if (element == 0) victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50, 0));
            else if (element == 1) victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 70, 0));
            else victim.addEffect(new MobEffectInstance(MobEffects.GLOWING, 80, 0));
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Any hit, on a block or an entity, ends the bolt on the server.
        if (!level().isClientSide) discard();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag); tag.putFloat("CrownDamage", damage); tag.putInt("CrownElement", element);
        tag.putInt("CrownLife", remaining);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        float saved = tag.getFloat("CrownDamage");
        // Loaded values are clamped: damage to 1..40, with 13 for a non-finite value; element
        // folded into 0..2 by floorMod (e.g. -1 becomes 2); life to 1..70.
        damage = Float.isFinite(saved) ? Math.max(1.0f, Math.min(40.0f, saved)) : 13.0f;
        element = Math.floorMod(tag.getInt("CrownElement"), 3);
        remaining = Math.max(1, Math.min(70, tag.getInt("CrownLife")));
    }
}

/*
 * A hostile melee boss whose death is held back until SoulDeathEffects reports it finished. die
 * stamps the current game tick into a synced value. tickDeath then pins deathTime each tick until
 * the effects end. The stamp is written to NBT and read back, so a reload partway through resumes
 * from the same start. Its own melee goal steps aside whenever an Epic Fight entity patch is
 * attached, while the wandering, looking and targeting goals stay in place.
 */
package com.alrotro.fritzsrpg.entity;

import com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects;
import com.alrotro.fritzsrpg.entity.boss.SoulboundDeath;
import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class VaelornEntity extends Monster implements SoulboundDeath {
    /**
     * Game tick at which the soul death began, or -1 before death; kept in synched entity data so
     * client copies of the entity hold the same value.
     */
    private static final EntityDataAccessor<Long> SOUL_DEATH_START = SynchedEntityData.defineId(
            VaelornEntity.class,
            EntityDataSerializers.LONG
    );

    @Override
    public long soulDeathStart() {
        return entityData.get(SOUL_DEATH_START);
    }

    @Override
    public void setSoulDeathStart(long value) {
        entityData.set(SOUL_DEATH_START, value);
    }

    @Override
    protected void tickDeath() {
        // Hold the death animation until the soul death effects have finished.
        deathTime = 1;

        if (SoulDeathEffects.tick(this)) {
            // With deathTime at 19, the increment inside super.tickDeath reaches 20, the count at
            // which vanilla removes a dead entity, so removal follows on this same tick.
            deathTime = 19;
            super.tickDeath();
        }
    }

    public VaelornEntity(EntityType<? extends VaelornEntity> type, Level level) {
        super(type, level);
        xpReward = 25;
        // Persistence keeps the boss from despawning when players move away, and the zero drop
        // chance set below means the blade never drops on death.
        setPersistenceRequired();
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.VAELORNS_BLADE.get()));
        setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        addTag("fritzsrpg.epic_fight_combat");
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SOUL_DEATH_START, -1L);
    }

    @Override
    public void die(DamageSource cause) {
        // Only the first death sets the stamp, so a repeated die call or a stamp restored from a
        // save is not pushed later.
        if (soulDeathStart() < 0) {
            setSoulDeathStart(level().getGameTime());
        }

        super.die(cause);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putLong("CrownSoulDeath", soulDeathStart());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key reads as -1, the not-started value.
        setSoulDeathStart(tag.contains("CrownSoulDeath") ? tag.getLong("CrownSoulDeath") : -1L);
    }

    /**
     * Knockback resistance 0.80 cancels 80 percent of knockback; follow range 40 is the block
     * distance over which it tracks a target.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 500.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.ARMOR, 14.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 4.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.80D)
                .add(Attributes.MOVEMENT_SPEED, 0.23D)
                .add(Attributes.FOLLOW_RANGE, 40.0D);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: floating beats the fallback melee, which beats strolling and looking
        // around, and retaliating against attackers outranks picking the nearest visible player.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new FallbackMeleeGoal(this));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7D));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    private boolean hasCombatPatch() {
        return EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class) != null;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.WITHER_SKELETON_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WITHER_SKELETON_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WITHER_SKELETON_DEATH;
    }

    /**
     * Vanilla melee attack that runs only while the owner has no Epic Fight patch.
     */
    private static final class FallbackMeleeGoal extends MeleeAttackGoal {
        private final VaelornEntity owner;

        FallbackMeleeGoal(VaelornEntity owner) {
            // Speed modifier 1.0, and true keeps it chasing a target that has gone out of sight.
            super(owner, 1.0D, true);
            this.owner = owner;
        }

        @Override
        public boolean canUse() {
            return !owner.hasCombatPatch() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            // The patch is checked on every continue test as well, so a patch attached mid-fight
            // ends the goal.
            return !owner.hasCombatPatch() && super.canContinueToUse();
        }
    }
}

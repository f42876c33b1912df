/*
 * Runs a boss mob that combines spell casting, GeckoLib animations and an optional Epic Fight
 * patch. Each server AI step counts down two cooldowns, scales health once to the number of nearby
 * players when a target first appears, and turns the health ratio into a synced combat phase from
 * 1 to 3. The phase sets tags, speed and damage. From phase 2 it unlocks two priority -1 goals,
 * the forge drag strike and the forge magic cast, which read and reset the boss's cooldown fields.
 * Death is held until SoulDeathEffects reports the soul sequence done. Phase, scaling and
 * cooldowns are saved to NBT and restored on load.
 */
package com.alrotro.fritzsrpg.entity;

import com.alrotro.fritzsrpg.compat.epicfight.DurnanEpicFightAnimations;
import com.alrotro.fritzsrpg.entity.boss.SoulDeathEffects;
import com.alrotro.fritzsrpg.entity.boss.SoulboundDeath;
import com.alrotro.fritzsrpg.registry.ModItems;
import com.alrotro.fritzsrpg.registry.ModSounds;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class DurnanEntity extends AbstractSpellCastingMob implements SoulboundDeath {
    /**
     * Synced game time at which the soul death began; it defaults to -1, and die() treats any
     * negative value as not yet started.
     */
    private static final EntityDataAccessor<Long> SOUL_DEATH_START =
            SynchedEntityData.defineId(DurnanEntity.class, EntityDataSerializers.LONG);

    /**
     * Unscaled health, used both as the attribute default and as the base that scaleForEncounter
     * multiplies.
     */
    public static final float BASE_MAX_HEALTH = 960.0F;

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
        // Hold the vanilla death timer until the soul death sequence has finished
        deathTime = 1;
        // Once the soul sequence reports done, deathTime is set to 19 so the vanilla step raises
        // it to 20, its removal threshold, and the entity is removed on this same tick.
        if (SoulDeathEffects.tick(this)) {
            deathTime = 19;
            super.tickDeath();
        }
    }

    /**
     * Guard poses loop and are picked by the controller's state handler; the attack, forge and
     * phase clips play once and are fired by name through triggerAnim.
     */
    private static final RawAnimation IDLE_GUARD = RawAnimation.begin().thenLoop("animation.durnan.idle_guard");
    private static final RawAnimation WALK_GUARD = RawAnimation.begin().thenLoop("animation.durnan.walk_guard");
    private static final RawAnimation SWEEP = RawAnimation.begin().thenPlay("animation.durnan.attack_sweep");
    private static final RawAnimation SLAM = RawAnimation.begin().thenPlay("animation.durnan.attack_slam");
    private static final RawAnimation COMBO = RawAnimation.begin().thenPlay("animation.durnan.attack_combo");
    private static final RawAnimation LUNGE = RawAnimation.begin().thenPlay("animation.durnan.attack_lunge");
    private static final RawAnimation FORGE_DRAG = RawAnimation.begin().thenPlay("animation.durnan.forge_drag");
    private static final RawAnimation FORGE_CAST = RawAnimation.begin().thenPlay("animation.durnan.forge_cast");
    private static final RawAnimation PHASE_TRANSITION =
            RawAnimation.begin().thenPlay("animation.durnan.phase_transition");

    /**
     * Synced combat phase, kept between 1 and 3 and defaulting to 1; it is changed only through
     * changePhase or when loading a save.
     */
    private static final EntityDataAccessor<Integer> DATA_COMBAT_PHASE =
            SynchedEntityData.defineId(DurnanEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set once health has been scaled to the player count and saved, so a reload does not scale
     * again.
     */
    private boolean encounterScaled;
    /**
     * Player count used for scaling, never below 1.
     */
    private int encounterPlayers = 1;
    /**
     * Queues the Epic Fight awaken animation after scaling or a phase change; it stays set until a
     * patch exists and the boss is idle.
     */
    private boolean awakenPending;
    /**
     * Ticks until the forge drag goal may start; the starting 90 delays the first drag after
     * spawning.
     */
    private int forgeDragCooldown = 90;
    /**
     * Ticks until the magic goal may start, also checked for the scorch follow-up after a drag
     * strike hits.
     */
    private int forgeHazardCooldown = 120;

    public DurnanEntity(EntityType<? extends DurnanEntity> entityType, Level level) {
        super(entityType, level);
        // Zero malus lets the pathfinder route through lava and fire tiles like open ground.
        this.setPathfindingMalus(PathType.LAVA, 0.0F);
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, 0.0F);
        this.setPathfindingMalus(PathType.DANGER_FIRE, 0.0F);
        this.xpReward = 75;
        // Together with removeWhenFarAway returning false, this keeps the boss from despawning.
        this.setPersistenceRequired();
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.DURNANS_BOSS_GREATSWORD.get()));
        // A drop chance of zero keeps the boss greatsword from dropping on death.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        this.addTag("fritzsrpg.epic_fight_combat");
        // Matches the default synced phase of 1 before applyPhaseState has ever run.
        this.addTag("fritzsrpg.phase1");
        this.setCustomName(Component.translatable("entity.fritzsrpg.durnan"));
        // The name stays set for messages and death text but is not rendered above the mob.
        this.setCustomNameVisible(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Speed 0.30 and damage 20 match the phase 1 row in applyPhaseState, which overwrites both
        // on each phase change.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, BASE_MAX_HEALTH)
                .add(Attributes.ATTACK_DAMAGE, 20.0)
                .add(Attributes.ARMOR, 28.0)
                .add(Attributes.ARMOR_TOUGHNESS, 12.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.30)
                .add(Attributes.FOLLOW_RANGE, 56.0);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Priority -1 is ahead of every other goal, so the two forge goals take MOVE and LOOK from
        // the melee, stroll and look goals; they share those flags, so only one of them runs at a
        // time.
        goalSelector.addGoal(-1, new DurnanForgeDragGoal(this));
        goalSelector.addGoal(-1, new DurnanForgeMagicGoal(this));
        goalSelector.addGoal(2, new DurnanFallbackMeleeGoal(this));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.62));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 20.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SOUL_DEATH_START, -1L);
        builder.define(DATA_COMBAT_PHASE, 1);
    }

    public int getCombatPhase() {
        return entityData.get(DATA_COMBAT_PHASE);
    }

    public boolean isRaging() {
        // Phase 3 selects the stronger cooldowns, spell levels, damage multipliers and fire
        // durations in the forge actions.
        return getCombatPhase() >= 3;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (forgeDragCooldown > 0) {
            forgeDragCooldown--;
        }
        if (forgeHazardCooldown > 0) {
            forgeHazardCooldown--;
        }

        if (!encounterScaled && getTarget() != null && level() instanceof ServerLevel serverLevel) {
            scaleForEncounter(serverLevel);
        }

        // The divisor is kept at 1 or more so a zero max health can't divide by zero. Example: 600
        // of 960 gives 0.625, which is at most 0.66 and so phase 2; 288 of 960 gives exactly 0.30
        // and so phase 3. Healing can also move the phase back down.
        float healthRatio = getHealth() / Math.max(1.0F, getMaxHealth());
        int wantedPhase = healthRatio <= 0.30F ? 3 : healthRatio <= 0.66F ? 2 : 1;
        if (wantedPhase != getCombatPhase()) {
            changePhase(wantedPhase);
        }

        // The awaken clip waits until no cast, Epic Fight action or forge goal is running, so it
        // never cuts one of them off.
        if (awakenPending && !isCasting() && !isEpicFightBusy() && !isSignatureActionActive()) {
            LivingEntityPatch<?> patch = getEpicFightPatch();
            if (patch != null) {
                patch.playAnimationSynchronized(DurnanEpicFightAnimations.awaken(), 0.0F);
                awakenPending = false;
            }
        }
    }

    /**
     * Raises max health for group fights while keeping the current health ratio, then queues the
     * awaken animation.
     */
    private void scaleForEncounter(ServerLevel serverLevel) {
        // The ratio is clamped to between 0.001 and 1, so the rescaled health stays positive and
        // never exceeds the new max.
        float previousHealthRatio = Math.max(0.001F, Math.min(1.0F, getHealth() / Math.max(1.0F, getMaxHealth())));
        AABB arena = getBoundingBox().inflate(48.0, 24.0, 48.0);
        // Counts server players in a box reaching 48 blocks sideways and 24 up and down, leaving
        // out spectators and creative players; an empty box still counts as 1.
        encounterPlayers = Math.max(1, serverLevel.getEntitiesOfClass(
                ServerPlayer.class,
                arena,
                player -> !player.isSpectator() && !player.isCreative()).size());
        // Each player past the first adds 42%, capped at three extra. Two players give 1.42, or
        // 1363.2 health; four or more give 2.26, or 2169.6.
        double multiplier = 1.0 + Math.min(3, encounterPlayers - 1) * 0.42;
        double scaledHealth = BASE_MAX_HEALTH * multiplier;
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(scaledHealth);
        // The max health is raised before setHealth, because setHealth clamps to the current
        // maximum.
        setHealth((float) scaledHealth * previousHealthRatio);
        encounterScaled = true;
        awakenPending = true;
    }

    /**
     * Stores the new phase, retunes attributes and tags, plays the transition clip and queues the
     * awaken pose.
     */
    private void changePhase(int phase) {
        entityData.set(DATA_COMBAT_PHASE, phase);
        applyPhaseState();
        triggerAnim("combat", "phase_transition");
        awakenPending = true;
        // Cooldowns are raised to at least 45 and 65 ticks so a forge action can't fire during the
        // transition, and any longer cooldown is kept.
        forgeDragCooldown = Math.max(forgeDragCooldown, 45);
        forgeHazardCooldown = Math.max(forgeHazardCooldown, 65);

        // A drop back to phase 1, for example after healing, sends no effects and no message.
        if (phase > 1 && level() instanceof ServerLevel serverLevel) {
            // Phase 2 uses its own effects and message; phase 3 uses the phase three ones.
            serverLevel.sendParticles(phase == 2 ? ParticleTypes.FLAME : ParticleTypes.SOUL_FIRE_FLAME,
                    getX(), getY() + 1.1, getZ(), phase == 2 ? 90 : 140, 1.4, 0.9, 1.4, 0.05);
            // Pitch drops from 0.72 in phase 2 to 0.62 in phase 3.
            playSound(phase == 2 ? ModSounds.DURNAN_SLAM.get() : ModSounds.DURNAN_RAGE.get(),
                    1.5F,
                    phase == 2 ? 0.72F : 0.62F);
            Component message = Component.translatable(phase == 2
                    ? "message.fritzsrpg.durnan.phase_two"
                    : "message.fritzsrpg.durnan.phase_three");
            // Sent as an action bar overlay to every non-spectator player within 64 blocks.
            for (ServerPlayer player : serverLevel.getEntitiesOfClass(ServerPlayer.class, getBoundingBox().inflate(64.0),
                    p -> !p.isSpectator())) {
                player.displayClientMessage(message, true);
            }
        }
    }

    /**
     * Rebuilds the phase tags and base speed and damage from the synced phase.
     */
    private void applyPhaseState() {
        // Every phase tag is cleared first so exactly one phaseN tag remains. The visual tags add
        // up, so phase 3 carries both visual_phase2 and visual_phase3.
        removeTag("fritzsrpg.phase1");
        removeTag("fritzsrpg.phase2");
        removeTag("fritzsrpg.phase3");
        removeTag("fritzsrpg.visual_phase2");
        removeTag("fritzsrpg.visual_phase3");

        int phase = getCombatPhase();
        addTag("fritzsrpg.phase" + phase);
        if (phase >= 2) {
            addTag("fritzsrpg.visual_phase2");
        }
        if (phase >= 3) {
            addTag("fritzsrpg.visual_phase3");
        }

        // Speed and damage by phase: 0.30 and 20, then 0.34 and 23, then 0.38 and 27.
        double speed = phase == 1 ? 0.30 : phase == 2 ? 0.34 : 0.38;
        double damage = phase == 1 ? 20.0 : phase == 2 ? 23.0 : 27.0;
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(speed);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(damage);
    }

    private boolean hasEpicFightPatch() {
        return getEpicFightPatch() != null;
    }

    /**
     * Scans the goal selector's wrapped goals for a running forge goal; it is used to hold back
     * the awaken animation.
     */
    private boolean isSignatureActionActive() {
        return goalSelector.getAvailableGoals().stream()
                .anyMatch(goal -> goal.isRunning()
                        && (goal.getGoal() instanceof DurnanForgeDragGoal || goal.getGoal() instanceof DurnanForgeMagicGoal));
    }

    private boolean isEpicFightBusy() {
        LivingEntityPatch<?> patch = getEpicFightPatch();
        // Busy means the Epic Fight state is in an action or attacking; without a patch this is
        // always false.
        return patch != null && (patch.getEntityState().inaction() || patch.getEntityState().attacking());
    }

    /**
     * Returns null when no Epic Fight patch is attached; every caller checks for that.
     */
    private LivingEntityPatch<?> getEpicFightPatch() {
        return EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
    }

    private void playEpicFightGreatswordPose() {
        LivingEntityPatch<?> patch = getEpicFightPatch();
        if (patch != null) {
            patch.playAnimationSynchronized(DurnanEpicFightAnimations.guard(), 0.0F);
        }
    }

    private boolean castForgeSpell(AbstractSpell spell, int requestedLevel) {
        return castForgeSpell(spell, requestedLevel, true);
    }

    /**
     * Refuses while a cast is running, or when the spell is null, the none spell, disabled or has
     * no levels. The level is clamped to between 1 and the spell's maximum, so a request for 6
     * against a maximum of 5 casts level 5. The result is whether a cast is running after
     * initiateCastSpell, so a cast that did not begin returns false.
     */
    private boolean castForgeSpell(AbstractSpell spell, int requestedLevel, boolean triggerAnimation) {
        if (isCasting() || spell == null || spell == SpellRegistry.none() || !spell.isEnabled() || spell.getMaxLevel() < 1) {
            return false;
        }
        int spellLevel = Math.max(1, Math.min(requestedLevel, spell.getMaxLevel()));
        if (triggerAnimation) {
            triggerAnim("combat", "forge_cast");
        }
        initiateCastSpell(spell, spellLevel);
        return isCasting();
    }

    /**
     * Allied, dead, creative and spectator targets are never hit.
     */
    private boolean canHitTarget(LivingEntity target) {
        if (!target.isAlive() || isAlliedTo(target)) {
            return false;
        }
        return !(target instanceof Player player) || (!player.isCreative() && !player.isSpectator());
    }

    private boolean hurtTarget(LivingEntity target, float multiplier, double knockback) {
        if (!canHitTarget(target)) {
            return false;
        }
        // Damage scales the current attack attribute. Example: phase 3 is 27 times 1.18, or 31.86.
        float amount = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * multiplier;
        // If the hurt is rejected, for example by invulnerability frames, no knockback is applied
        // and false is returned.
        if (!target.hurt(damageSources().mobAttack(this), amount)) {
            return false;
        }
        // The target-to-boss vector is passed so vanilla knockback pushes the target away from the
        // boss.
        double x = getX() - target.getX();
        double z = getZ() - target.getZ();
        target.knockback(knockback, x, z);
        return true;
    }

    /**
     * Resolves the drag swing against the facing locked at tick 24, so a target that sidestepped
     * after the lock can be missed.
     */
    private boolean performForgeDragStrike(LivingEntity target, Vec3 lockedFacing) {
        // The target must be within 2.75 blocks vertically, 6.25 blocks in straight-line distance,
        // and in line of sight.
        if (!canHitTarget(target)
                || Math.abs(target.getY() - getY()) > 2.75
                || distanceToSqr(target) > 6.25 * 6.25
                || !getSensing().hasLineOfSight(target)) {
            return false;
        }

        Vec3 offset = target.position().subtract(position()).multiply(1.0, 0.0, 1.0);
        // A dot product of at least 0.35 limits hits to about 69.5 degrees either side of the
        // locked facing. A target standing exactly on the boss has no direction and is skipped.
        if (offset.lengthSqr() < 0.0001 || lockedFacing.dot(offset.normalize()) < 0.35) {
            return false;
        }

        boolean hit = hurtTarget(target, isRaging() ? 1.18F : 1.02F, 1.35);
        if (!hit) {
            return false;
        }

        // Fire is extended to at least 100 ticks in phase 3 or 70 otherwise, and a longer existing
        // burn is not shortened.
        target.setRemainingFireTicks(Math.max(target.getRemainingFireTicks(), isRaging() ? 100 : 70));

        // When the hazard cooldown is ready, a hit chains into a scorch cast. Success sets the
        // cooldown to 180 to 220 ticks, failure retries after 40. A started cast also ends the
        // drag goal through its isCasting check.
        if (forgeHazardCooldown <= 0) {
            if (castForgeSpell(SpellRegistry.SCORCH_SPELL.get(), isRaging() ? 4 : 3)) {
                forgeHazardCooldown = 180 + getRandom().nextInt(41);
            } else {
                forgeHazardCooldown = 40;
            }
        }

        playSound(ModSounds.DURNAN_ATTACK.get(), 1.35F, isRaging() ? 0.61F : 0.69F);
        return true;
    }

    private void spawnForgeDragSparks(Vec3 facing, boolean brightTelegraph) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The facing is flattened and normalised, falling back to +Z when it has no horizontal
        // length.
        Vec3 direction = facing.multiply(1.0, 0.0, 1.0);
        if (direction.lengthSqr() < 0.0001) {
            direction = new Vec3(0.0, 0.0, 1.0);
        } else {
            direction = direction.normalize();
        }
        // A horizontal perpendicular of the facing, used to place the spark source 1.25 blocks
        // ahead and 0.72 to one side, where the dragged blade would be.
        Vec3 right = new Vec3(-direction.z, 0.0, direction.x);
        double baseX = getX() + direction.x * 1.25 + right.x * 0.72;
        double baseY = getY() + 0.12;
        double baseZ = getZ() + direction.z * 1.25 + right.z * 0.72;

        serverLevel.sendParticles(ParticleTypes.LAVA,
                baseX, baseY, baseZ,
                brightTelegraph ? 4 : 2,
                0.18, 0.04, 0.18,
                0.01);
        serverLevel.sendParticles(ParticleTypes.SMOKE,
                baseX, baseY + 0.06, baseZ,
                brightTelegraph ? 8 : 3,
                0.25, 0.06, 0.25,
                0.015);

        // The bright telegraph marks the strike lane with six flame puffs 0.78 blocks apart,
        // reaching 4.68 blocks ahead.
        if (brightTelegraph) {
            for (int step = 1; step <= 6; step++) {
                double distance = step * 0.78;
                serverLevel.sendParticles(ParticleTypes.FLAME,
                        getX() + direction.x * distance, getY() + 0.10, getZ() + direction.z * distance,
                        3,
                        0.16, 0.025, 0.16,
                        0.006);
            }
        }
    }

    /**
     * Draws the magic wind-up. Particles rise with progress, and from tick 12 they grow denser and
     * a flame line points at the target.
     */
    private void spawnForgeCastTelegraph(LivingEntity target, int actionTick) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Progress runs from 0 to 1 over the 16 telegraph ticks; for example, tick 8 gives 0.5, so
        // the particles sit 0.275 above their start height.
        double progress = Math.min(1.0, actionTick / (double) DurnanForgeMagicGoal.TELEGRAPH_TICKS);
        double y = getY() + 1.0 + progress * 0.55;
        int flameCount = actionTick >= 12 ? 9 : 4;
        serverLevel.sendParticles(ParticleTypes.FLAME,
                getX(), y, getZ(),
                flameCount,
                0.48 + progress * 0.20, 0.22, 0.48 + progress * 0.20,
                0.015);
        serverLevel.sendParticles(ParticleTypes.SMOKE,
                getX(), y + 0.12, getZ(),
                actionTick >= 12 ? 6 : 2,
                0.38, 0.18, 0.38,
                0.01);

        // On even ticks from 12 onward, four small flames mark 1/5 to 4/5 of the segment from the
        // boss's eyes to the target's; a null target skips the line.
        if (target != null && actionTick >= 12 && actionTick % 2 == 0) {
            Vec3 origin = getEyePosition();
            Vec3 direction = target.getEyePosition().subtract(origin);
            for (int step = 1; step <= 4; step++) {
                Vec3 point = origin.add(direction.scale(step / 5.0));
                serverLevel.sendParticles(ParticleTypes.SMALL_FLAME,
                        point.x, point.y, point.z,
                        1,
                        0.03, 0.03, 0.03,
                        0.0);
            }
        }
    }

    /**
     * Gives a normalised horizontal direction to the target, falling back to the boss's flattened
     * look direction and then to +Z when either has no length.
     */
    private static Vec3 horizontalDirectionTo(DurnanEntity boss, LivingEntity target) {
        Vec3 direction = target.position().subtract(boss.position()).multiply(1.0, 0.0, 1.0);
        if (direction.lengthSqr() < 0.0001) {
            direction = boss.getLookAngle().multiply(1.0, 0.0, 1.0);
        }
        if (direction.lengthSqr() < 0.0001) {
            return new Vec3(0.0, 0.0, 1.0);
        }
        return direction.normalize();
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        // The GeckoLib sweep or lunge clip is picked by coin flip and plays only when no Epic
        // Fight patch drives the animations.
        if (!hasEpicFightPatch()) {
            triggerAnim("combat", getRandom().nextBoolean() ? "sweep" : "lunge");
        }
        return super.doHurtTarget(entity);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A 5-tick blend; the walk guard plays when GeckoLib reports movement, when limb swing
        // exceeds 0.015, or when horizontal speed squared exceeds 0.0001.
        AnimationController<DurnanEntity> combat = new AnimationController<>(this, "combat", 5, state -> {
            if (state.isMoving()
                    || state.getLimbSwingAmount() > 0.015F
                    || getDeltaMovement().horizontalDistanceSqr() > 0.0001) {
                return state.setAndContinue(WALK_GUARD);
            }
            return state.setAndContinue(IDLE_GUARD);
        });
        combat.triggerableAnim("sweep", SWEEP)
                .triggerableAnim("slam", SLAM)
                .triggerableAnim("combo", COMBO)
                .triggerableAnim("lunge", LUNGE)
                .triggerableAnim("forge_drag", FORGE_DRAG)
                .triggerableAnim("forge_cast", FORGE_CAST)
                .triggerableAnim("phase_transition", PHASE_TRANSITION);
        controllers.add(combat);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The soul death start is saved under its own key so the death sequence can resume after a
        // reload.
        tag.putLong("CrownSoulDeath", soulDeathStart());
        tag.putInt("FritzsRpgCombatPhase", getCombatPhase());
        tag.putBoolean("FritzsRpgEncounterScaled", encounterScaled);
        tag.putInt("FritzsRpgEncounterPlayers", encounterPlayers);
        tag.putInt("FritzsRpgForgeDragCooldown", forgeDragCooldown);
        tag.putInt("FritzsRpgForgeHazardCooldown", forgeHazardCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setSoulDeathStart(tag.contains("CrownSoulDeath") ? tag.getLong("CrownSoulDeath") : -1L);
        // A stored phase is clamped to between 1 and 3, and a missing key gives 1.
        int savedPhase = tag.contains("FritzsRpgCombatPhase")
                ? Math.max(1, Math.min(3, tag.getInt("FritzsRpgCombatPhase")))
                : 1;
        entityData.set(DATA_COMBAT_PHASE, savedPhase);
        // Missing keys give false and 0; the player count is then raised to 1.
        encounterScaled = tag.getBoolean("FritzsRpgEncounterScaled");
        encounterPlayers = Math.max(1, tag.getInt("FritzsRpgEncounterPlayers"));
        // Missing cooldowns fall back to the constructor's 90 and 120 ticks, and negative saved
        // values become 0.
        forgeDragCooldown = tag.contains("FritzsRpgForgeDragCooldown") ? Math.max(0, tag.getInt("FritzsRpgForgeDragCooldown")) : 90;
        forgeHazardCooldown = tag.contains("FritzsRpgForgeHazardCooldown") ? Math.max(0, tag.getInt("FritzsRpgForgeHazardCooldown")) : 120;
        // Re-derives the phase tags and the speed and damage bases from the restored phase.
        applyPhaseState();
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.DURNAN_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return ModSounds.DURNAN_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.DURNAN_DEATH.get();
    }

    @Override
    public void die(DamageSource damageSource) {
        // Only the first call records the start time, so a repeated die() does not restart the
        // soul sequence.
        if (soulDeathStart() < 0L) {
            setSoulDeathStart(level().getGameTime());
        }
        // A forge boss marks every entity tagged as an active forge within 128 blocks as having
        // lost its boss.
        if (level() instanceof ServerLevel serverLevel && getTags().contains("fritzsrpg.ruined_forge_boss")) {
            for (Entity encounter : serverLevel.getEntitiesOfClass(Entity.class,
                    getBoundingBox().inflate(128.0),
                    entity -> entity.getTags().contains("fritzsrpg.ruined_forge_active"))) {
                encounter.addTag("fritzsrpg.ruined_forge_boss_dead");
            }
        }
        super.die(damageSource);
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Pitch varies randomly between 0.78 and 0.83.
        playSound(ModSounds.DURNAN_STEP.get(), 1.0F, 0.78F + getRandom().nextFloat() * 0.05F);
    }

    @Override
    public float maxUpStep() {
        // A step height of 1.25 lets the boss walk up full blocks without jumping.
        return 1.25F;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    /**
     * Runs a timed charge-and-swing. Ticks 1 to 8 stand still, and ticks 9 to 23 chase with sparks
     * while tracking the target. Tick 24 stops and locks the facing. Ticks 24 to 31 show the
     * bright telegraph, tick 32 strikes once, and the goal then holds until tick 52 as recovery.
     */
    private static final class DurnanForgeDragGoal extends Goal {
        private static final int STRIKE_TICK = 32;
        private static final int END_TICK = 52;

        private final DurnanEntity boss;
        private LivingEntity target;
        /**
         * Reassigned in start() and again at tick 24, which is the direction the strike checks.
         */
        private Vec3 lockedFacing = new Vec3(0.0, 0.0, 1.0);
        private int attackTick;
        private boolean struck;

        private DurnanForgeDragGoal(DurnanEntity boss) {
            this.boss = boss;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity candidate = boss.getTarget();
            // Available only from phase 2, with the drag cooldown at zero, the boss idle, and a
            // live target in sight.
            if (boss.getCombatPhase() < 2
                    || boss.forgeDragCooldown > 0
                    || boss.isCasting()
                    || boss.isEpicFightBusy()
                    || candidate == null
                    || !candidate.isAlive()
                    || !boss.getSensing().hasLineOfSight(candidate)) {
                return false;
            }
            double distanceSquared = boss.distanceToSqr(candidate);
            // The target must be between 2.75 and 8.5 blocks away, judged on squared distance.
            return distanceSquared >= 2.75 * 2.75 && distanceSquared <= 8.5 * 8.5;
        }

        @Override
        public boolean canContinueToUse() {
            // The goal ends early if a cast begins, including the scorch follow-up started by the
            // strike.
            return target != null && target.isAlive() && attackTick < END_TICK && !boss.isCasting();
        }

        @Override
        public void start() {
            target = boss.getTarget();
            attackTick = 0;
            struck = false;
            lockedFacing = horizontalDirectionTo(boss, target);
            boss.setAggressive(true);
            boss.getNavigation().stop();
            boss.triggerAnim("combat", "forge_drag");
            boss.playEpicFightGreatswordPose();
            // The cooldown starts at once, not on hit: 108 to 136 ticks when raging, otherwise 145
            // to 180.
            boss.forgeDragCooldown = boss.isRaging()
                    ? 108 + boss.getRandom().nextInt(29)
                    : 145 + boss.getRandom().nextInt(36);
            boss.playSound(ModSounds.DURNAN_ATTACK.get(), 1.0F, 0.57F);
        }

        @Override
        public void stop() {
            boss.getNavigation().stop();
            // Clears any leftover strafe input so the boss doesn't keep sliding after the goal
            // ends.
            boss.getMoveControl().strafe(0.0F, 0.0F);
            boss.setAggressive(false);
            target = null;
            attackTick = 0;
            struck = false;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Goals otherwise tick only every other game tick; this keeps the tick counts above in
            // real game ticks.
            return true;
        }

        @Override
        public void tick() {
            if (target == null) {
                return;
            }

            attackTick++;
            // Look tracking stops after tick 23, so the boss no longer turns once the facing
            // locks.
            if (attackTick <= 23) {
                boss.getLookControl().setLookAt(target, 18.0F, 12.0F);
            }

            if (attackTick <= 8) {
                boss.getNavigation().stop();
                return;
            }

            if (attackTick <= 23) {
                boss.getNavigation().moveTo(target, boss.isRaging() ? 1.16 : 1.02);
                boss.spawnForgeDragSparks(horizontalDirectionTo(boss, target), false);
                return;
            }

            if (attackTick == 24) {
                boss.getNavigation().stop();
                lockedFacing = horizontalDirectionTo(boss, target);
            }

            if (attackTick < STRIKE_TICK) {
                boss.spawnForgeDragSparks(lockedFacing, true);
                return;
            }

            // The struck flag makes the swing happen at most once per run.
            if (!struck && attackTick == STRIKE_TICK) {
                struck = true;
                boss.performForgeDragStrike(target, lockedFacing);
            }
        }
    }

    /**
     * Stands still and telegraphs for 16 ticks, then starts one spell chosen by distance. The goal
     * keeps running while that cast lasts, with 120 ticks as a hard limit.
     */
    private static final class DurnanForgeMagicGoal extends Goal {
        private static final int TELEGRAPH_TICKS = 16;
        private static final int MAX_ACTION_TICKS = 120;

        private final DurnanEntity boss;
        private LivingEntity target;
        private AbstractSpell selectedSpell;
        private int selectedLevel;
        private int actionTick;
        private boolean castAttempted;
        private boolean castStarted;

        private DurnanForgeMagicGoal(DurnanEntity boss) {
            this.boss = boss;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity candidate = boss.getTarget();
            if (boss.getCombatPhase() < 2
                    || boss.forgeHazardCooldown > 0
                    || boss.isCasting()
                    || boss.isEpicFightBusy()
                    || candidate == null
                    || !candidate.isAlive()
                    || !boss.getSensing().hasLineOfSight(candidate)) {
                return false;
            }
            double distanceSquared = boss.distanceToSqr(candidate);
            // Available between 3.5 and 24 blocks, judged on squared distance.
            return distanceSquared >= 3.5 * 3.5 && distanceSquared <= 24.0 * 24.0;
        }

        @Override
        public boolean canContinueToUse() {
            if (target == null || !target.isAlive() || actionTick >= MAX_ACTION_TICKS) {
                return false;
            }
            // Before the attempt it keeps going. After the attempt it continues only while the
            // started cast is still running, so a failed cast ends the goal.
            return !castAttempted || (castStarted && boss.isCasting());
        }

        @Override
        public void start() {
            target = boss.getTarget();
            selectedSpell = SpellRegistry.none();
            selectedLevel = 1;
            actionTick = 0;
            castAttempted = false;
            castStarted = false;
            boss.getNavigation().stop();
            boss.setAggressive(true);
            boss.getLookControl().setLookAt(target, 30.0F, 22.0F);
            boss.triggerAnim("combat", "forge_cast");
            boss.playEpicFightGreatswordPose();

            double distanceSquared = boss.distanceToSqr(target);
            // The spell is fixed at start by range. Beyond 11 blocks it is firebolt, beyond 6.25
            // magma bomb, and closer scorch. Example: a target 8 blocks away gets magma bomb at
            // level 4, or 6 when raging.
            if (distanceSquared > 11.0 * 11.0) {
                selectedSpell = SpellRegistry.FIREBOLT_SPELL.get();
                selectedLevel = boss.isRaging() ? 5 : 3;
            } else if (distanceSquared > 6.25 * 6.25) {
                selectedSpell = SpellRegistry.MAGMA_BOMB_SPELL.get();
                selectedLevel = boss.isRaging() ? 6 : 4;
            } else {
                selectedSpell = SpellRegistry.SCORCH_SPELL.get();
                selectedLevel = boss.isRaging() ? 4 : 3;
            }
            boss.playSound(ModSounds.DURNAN_ATTACK.get(), 0.75F, 0.82F);
        }

        @Override
        public void tick() {
            actionTick++;
            boss.getNavigation().stop();
            if (target != null) {
                boss.getLookControl().setLookAt(target, 22.0F, 18.0F);
            }

            if (!castAttempted) {
                boss.spawnForgeCastTelegraph(target, actionTick);
                if (actionTick >= TELEGRAPH_TICKS) {
                    castAttempted = true;
                    // The cast skips its own animation trigger because start() already played
                    // forge_cast.
                    castStarted = boss.castForgeSpell(selectedSpell, selectedLevel, false);
                    // A started cast sets the cooldown to 180 to 220 ticks; a failed one allows a
                    // retry after 40.
                    boss.forgeHazardCooldown = castStarted
                            ? 180 + boss.getRandom().nextInt(41)
                            : 40;
                }
            }
        }

        @Override
        public void stop() {
            boss.getNavigation().stop();
            boss.setAggressive(false);
            target = null;
            selectedSpell = SpellRegistry.none();
            selectedLevel = 1;
            actionTick = 0;
            castAttempted = false;
            castStarted = false;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }
    }

    /**
     * Plain melee used only when no Epic Fight patch is present; it moves at speed 1.0 and keeps
     * chasing a target it can't see.
     */
    private static final class DurnanFallbackMeleeGoal extends MeleeAttackGoal {
        private final DurnanEntity boss;

        private DurnanFallbackMeleeGoal(DurnanEntity boss) {
            super(boss, 1.0, true);
            this.boss = boss;
        }

        @Override
        public boolean canUse() {
            return !boss.hasEpicFightPatch() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !boss.hasEpicFightPatch() && super.canContinueToUse();
        }
    }
}

/*
 * Runs a boss monster whose BossKind picks its weapons, attacks, phase thresholds and sounds. Each
 * server tick, tick() refreshes the boss bar and cooldowns, raises the combat phase as health
 * falls, ages ground hazards and advances the running action. FightGoal picks actions from
 * distance, visibility and the actionCount rotation and passes them to startAction. An action is
 * stored as a synced ordinal and timed against the Epic Fight clip that startAction plays: its
 * effect is released once the clip passes the kind's event time, and the action ends near the
 * clip's duration. Hazards are held in a list, while crystals, guardians and echo copies are found
 * by owner UUID; all are cleared on death, and save/load keeps counters and hazards but resets any
 * running action.
 */
package com.alrotro.fritzsrpg.entity.boss;

import com.alrotro.fritzsrpg.compat.epicfight.BlackCrownBossAnimations;
import com.alrotro.fritzsrpg.registry.ModEntities;
import com.alrotro.fritzsrpg.registry.ModItems;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Keeps the soul-death start tick in synced entity data, so clients read the same value; the kind
 * field, not subclasses, selects every per-boss branch.
 */
public final class BlackCrownBossEntity extends Monster
        implements SoulboundDeath {
    /**
     * Holds -1 until die() records the game time of death; readAdditionalSaveData restores it, or
     * -1 when the tag is absent.
     */
    private static final EntityDataAccessor<Long> SOUL_DEATH_START = SynchedEntityData.defineId(
            BlackCrownBossEntity.class, EntityDataSerializers.LONG);

    @Override
    public long soulDeathStart() {
        return entityData.get(SOUL_DEATH_START);
    }

    @Override
    public void setSoulDeathStart(long startTick) {
        entityData.set(SOUL_DEATH_START, startTick);
    }

    /**
     * Pins deathTime at 1 while SoulDeathEffects.tick reports unfinished. Once it reports true,
     * deathTime is set to 19, so the vanilla tickDeath step that increments it reaches 20 and
     * removes the body.
     */
    @Override
    protected void tickDeath() {
        deathTime = 1;
        if (SoulDeathEffects.tick(this)) {
            deathTime = 19;
            super.tickDeath();
        }
    }

    /**
     * Combat phase, 1 to 2 (1 to 3 for XARATHOS); it only ever rises during tick and is clamped to
     * that range on load.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.defineId(
            BlackCrownBossEntity.class, EntityDataSerializers.INT);
    /**
     * Stores a BossAction ordinal; only NONE lets startAction begin a new action.
     */
    private static final EntityDataAccessor<Integer> ACTION = SynchedEntityData.defineId(
            BlackCrownBossEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> ECHO = SynchedEntityData.defineId(
            BlackCrownBossEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Game time at which the current action began.
     */
    private static final EntityDataAccessor<Long> ACTION_START = SynchedEntityData.defineId(
            BlackCrownBossEntity.class, EntityDataSerializers.LONG);

    /**
     * Null only while the superclass constructor runs, before this is set; kind() falls back to
     * the registry lookup in that case.
     */
    private final BossKind kind;
    /**
     * Created in the constructor; players join it in startSeenByPlayer, and it is emptied on death
     * and removal.
     */
    private final ServerBossEvent bossBar;
    /**
     * Pending ground effects aged by tickHazards; addArrowSigil and loading both stop at 18
     * entries.
     */
    private final List<GroundHazard> hazards = new ArrayList<>();
    /**
     * Ticks until FightGoal may start the next action; counts down once per tick and is raised by
     * finishAction and onCrystalDestroyed.
     */
    private int cooldown = 25;
    /**
     * Separate countdown gating special and cast choices; releaseAbility resets it after each
     * released ability.
     */
    private int abilityCooldown = 70;
    /**
     * Ticks since the current action started; used as a fallback timer when the clip time cannot
     * be read.
     */
    private int actionTicks;
    /**
     * Incremented on every successful startAction; its remainders drive FightGoal's action
     * rotations.
     */
    private int actionCount;
    /**
     * Remaining ticks for an echo copy; spawnEcho sets 100.
     */
    private int echoLife;
    /**
     * MAELOR spell index; telegraph shows element % 3 and the primary release passes it on, then
     * advances it.
     */
    private int element;
    private int nativeSpellCasts;
    private int arrowsFired;
    private Vec3 leapStart = Vec3.ZERO;
    private Vec3 leapEnd = Vec3.ZERO;
    /**
     * Guard meter from 0 to 100; blocked hits drain it and it refills by 0.1 per tick outside a
     * guard.
     */
    private float guardStrength = 100.0F;
    /**
     * True once the current action's effect has fired, so it fires only once per action.
     */
    private boolean released;
    /**
     * Set by a blocked hit so ALDREN's next melee choice is a counter with SECONDARY.
     */
    private boolean counter;
    /**
     * Alternates VEYRA's left and right melee strikes.
     */
    private boolean nextLeft;
    /**
     * Set on a phase rise; the AWAKEN action is retried each tick until it starts.
     */
    private boolean awakenPending;
    /**
     * UUID of the boss that spawned this echo; the echo is discarded when that boss is loaded and
     * dead.
     */
    private UUID echoOwner;
    /**
     * Target position snapshotted when an action starts; ground hazards, telegraph rings and
     * dashes aim here, not at the moving target.
     */
    private Vec3 aim = Vec3.ZERO;
    /**
     * Retreat point chosen at action start; teleports and portal telegraphs use it.
     */
    private Vec3 destination = Vec3.ZERO;

    /**
     * The superclass constructor runs before kind and bossBar are set, which is why kind() has its
     * registry fallback. XP is 150 for XARATHOS and 80 for the others.
     */
    public BlackCrownBossEntity(EntityType<? extends BlackCrownBossEntity> type, Level level, BossKind kind) {
        super(type, level);
        this.kind = kind;
        this.bossBar = new ServerBossEvent(getDisplayName(), kind.barColor, BossEvent.BossBarOverlay.PROGRESS);
        this.xpReward = kind == BossKind.XARATHOS ? 150 : 80;
        setPersistenceRequired();
        // Main hand by kind: bow for ELOWEN, codex for MAELOR, dagger for VEYRA, and sword for
        // everyone else.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(kind == BossKind.ELOWEN ? Items.BOW
                : kind == BossKind.MAELOR ? ModItems.CODEX_OF_THE_LAST_STAR.get()
                : kind == BossKind.VEYRA ? ModItems.BOSS_DAGGER.get() : ModItems.BOSS_SWORD.get()));
        if (kind == BossKind.ALDREN) {
            setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        }
        if (kind == BossKind.VEYRA) {
            setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.BOSS_DAGGER.get()));
        }
        // A drop chance of 0 keeps the boss weapons and shield out of death loot.
        setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        setDropChance(EquipmentSlot.OFFHAND, 0.0F);
        addTag("fritzsrpg.epic_fight_combat");
        addTag("fritzsrpg.black_crown_boss");
    }

    /**
     * The defaults give an unstarted soul death (-1), phase 1 and no action.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder definition) {
        super.defineSynchedData(definition);
        definition.define(SOUL_DEATH_START, -1L);
        definition.define(PHASE, 1);
        definition.define(ACTION, BossAction.NONE.ordinal());
        definition.define(ECHO, false);
        definition.define(ACTION_START, 0L);
    }

    @Override
    public boolean extinguishedSoul() {
        return kind() == BossKind.XARATHOS;
    }

    public BossKind kind() {
        return kind != null ? kind : ModEntities.bossKind(getType());
    }

    public int getCombatPhase() {
        return entityData.get(PHASE);
    }

    public boolean isEcho() {
        return entityData.get(ECHO);
    }

    /**
     * Converts the synced ordinal back to an enum constant by indexing values(); the stored value
     * always comes from an ordinal() call.
     */
    public BossAction action() {
        return BossAction.values()[entityData.get(ACTION)];
    }

    public long actionStarted() {
        return entityData.get(ACTION_START);
    }

    public int actionCount() {
        return actionCount;
    }

    public int nativeSpellCasts() {
        return nativeSpellCasts;
    }

    public int arrowsFired() {
        return arrowsFired;
    }

    public int activeHazards() {
        return hazards.size();
    }

    public float guardStrength() {
        return guardStrength;
    }

    /**
     * Every caller checks for null before using the patch.
     */
    public LivingEntityPatch<?> combatPatch() {
        return EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
    }

    /**
     * FightGoal gets priority -2, ahead of floating and strolling, and claims MOVE and LOOK so
     * idle goals cannot run while it holds a target.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(-2, new FightGoal());
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.65));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 20.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Server-only: returns false if the boss is dead, is an echo, is already acting, is stunned by
     * Epic Fight, or the request is NONE. On success it freezes the aim, retreat point and leap
     * path, then plays the kind's clip for the action.
     */
    public boolean startAction(BossAction requested) {
        if (level().isClientSide || !isAlive() || isEcho() || action() != BossAction.NONE
                || requested == BossAction.NONE) {
            return false;
        }
        LivingEntityPatch<?> patch = combatPatch();
        if (patch == null || patch.getEntityState().inaction()) {
            return false;
        }
        // Actions whose ordinal is below 4 need a live, valid target; higher ordinals such as
        // GUARD can start without one.
        if (requested.ordinal() < 4 && !validTarget(getTarget())) {
            return false;
        }
        getNavigation().stop();
        if (getTarget() != null) {
            aim = getTarget().position();
            faceTarget(getTarget());
        }
        // VEYRA retreats 2.5 blocks and the other kinds 4.0, measured away from the target.
        destination = selectRetreat(kind == BossKind.VEYRA ? 2.5 : 4.0);
        entityData.set(ACTION, requested.ordinal());
        entityData.set(ACTION_START, level().getGameTime());
        actionTicks = 0;
        released = false;
        actionCount++;
        leapStart = position();
        // For a target 5 blocks away horizontally, leapEnd lands 1.1 blocks short of the aim at
        // aim height (3.9 blocks out); within 1.1 blocks the boss stays put.
        Vec3 toward = aim.subtract(position()).multiply(1, 0, 1);
        leapEnd = toward.length() > 1.1 ? aim.subtract(toward.normalize().scale(1.1)) : position();
        // A landing that is unsafe or more than 9 blocks away (81 squared) falls back to standing
        // still.
        if (!safePosition(leapEnd) || leapEnd.distanceToSqr(position()) > 81.0) {
            leapEnd = position();
        }
        patch.playAnimationSynchronized(BlackCrownBossAnimations.clip(kind, requested.clip), 0.0F);
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        // Everything below runs only on the server for living bosses.
        if (!(level() instanceof ServerLevel level) || !isAlive()) {
            return;
        }
        // An echo only counts down its life, checks its owner and shows particles; it never ticks
        // bars, phases or actions.
        if (isEcho()) {
            if (--echoLife <= 0 || (echoOwner != null && level.getEntity(echoOwner) instanceof LivingEntity owner
                    && !owner.isAlive())) {
                discard();
            }
            if (tickCount % 8 == 0) {
                level.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY() + 1.2, getZ(), 5, 0.3, 0.8, 0.3,
                        0.01);
            }
            return;
        }
        bossBar.setName(getDisplayName());
        // Clamps the bar at 0, since health can go below zero on the killing hit.
        bossBar.setProgress(Math.max(0.0F, getHealth() / getMaxHealth()));
        if (cooldown > 0) {
            cooldown--;
        }
        if (abilityCooldown > 0) {
            abilityCooldown--;
        }
        // The guard meter refills only outside a guard, so a guard whose meter a hit emptied breaks.
        if (action() != BossAction.GUARD) {
            guardStrength = Math.min(100.0F, guardStrength + 0.1F);
        }
        // XARATHOS enters phase 2 at 66% health and phase 3 at 33%; the others enter phase 2 at
        // 50%. At half health XARATHOS gives 2, and so does any other kind.
        float ratio = getHealth() / getMaxHealth();
        int wanted = kind == BossKind.XARATHOS ? ratio <= 0.33F ? 3 : ratio <= 0.66F ? 2 : 1
                : ratio <= 0.5F ? 2 : 1;
        // The phase only rises, so healing never drops it; each rise reapplies attributes and
        // queues AWAKEN.
        if (wanted > getCombatPhase()) {
            entityData.set(PHASE, wanted);
            applyPhase();
            awakenPending = true;
            if (kind == BossKind.XARATHOS && wanted == 3) {
                // Reaching phase 3 removes XARATHOS's crystals, which also ends their damage
                // reduction in hurt.
                clearCrystals();
            }
        }
        // Hazards are processed before the action step, so a hazard added this tick is first aged
        // on the next one.
        tickHazards(level);
        if (action() != BossAction.NONE) {
            tickAction(level);
        }
        // awakenPending is cleared only when AWAKEN actually starts; otherwise it is retried on
        // the next idle tick.
        if (awakenPending && action() == BossAction.NONE && !isNoAi() && startAction(BossAction.AWAKEN)) {
            awakenPending = false;
        }
    }

    /**
     * Advances the running action by one tick. It aborts when the target is lost, the patch is
     * missing, or the authored clip was replaced, then fires the effect at the kind's event time
     * and ends near the clip's duration.
     */
    private void tickAction(ServerLevel level) {
        BossAction current = action();
        actionTicks++;
        if (current.ordinal() < 4 && !validTarget(getTarget())) {
            finishAction();
            return;
        }
        LivingEntityPatch<?> patch = combatPatch();
        if (patch == null) {
            finishAction();
            return;
        }
        // Reads the base animation layer to see which clip is actually playing.
        AnimationPlayer player = patch.getAnimator().getPlayerFor(null);
        DynamicAnimation playing = player.getAnimation().get();
        boolean authored = playing == BlackCrownBossAnimations.clip(kind, current.clip).get();
        // An 8-tick grace period lets the clip start. After that, a clip that is neither this
        // action's nor a blend (link) means the action was interrupted, so it is ended.
        if (!authored && !playing.isLinkAnimation() && actionTicks > 8) {
            finishAction();
            return;
        }
        // Elapsed seconds come from the clip only when it is the authored one; during a link blend
        // they stay 0, so no event fires early.
        float elapsed = authored ? player.getElapsedTime() : 0.0F;
        if (current == BossAction.GUARD) {
            // A guard lasts at most 40 ticks and ends early once the meter is emptied by blocked
            // hits.
            if (actionTicks >= 40 || guardStrength <= 0.0F) {
                finishAction();
            }
            return;
        }
        if (current.ordinal() < 4) {
            if (actionTicks % 4 == 0 && !released) {
                telegraph(level, current);
            }
            if (kind == BossKind.VEYRA) {
                tickVeyraMovement(level, current, elapsed);
            }
            // Melee actions only mark the release; their hits come from the clip itself. Other
            // actions call releaseAbility here.
            if (!released && elapsed >= kind.event(current)) {
                released = true;
                if (!kind.melee(current)) {
                    releaseAbility(level, current);
                }
            }
        }
        // For a 1.2 s clip, the action ends at 1.14 s elapsed or, if the clip time stalls, after
        // 44 ticks.
        if (elapsed >= kind.duration(current) - 0.06F || actionTicks > (kind.duration(current) + 1.0F) * 20.0F) {
            finishAction();
        }
    }

    /**
     * Returns the boss to idle and restores gravity after a VEYRA leap. Setting released keeps any
     * stale event from firing.
     */
    private void finishAction() {
        entityData.set(ACTION, BossAction.NONE.ordinal());
        setNoGravity(false);
        if (kind == BossKind.VEYRA) {
            setDeltaMovement(Vec3.ZERO);
        }
        // The opening after an action is 3 ticks for VEYRA and ELOWEN, and 4 in phase 2+ or 7 in
        // phase 1 for the others. The max keeps any longer cooldown already set.
        int opening = kind == BossKind.VEYRA ? 3
                : kind == BossKind.ELOWEN ? 3 : getCombatPhase() >= 2 ? 4 : 7;
        cooldown = Math.max(cooldown, opening);
        actionTicks = 0;
        released = true;
    }

    /**
     * Shows a warning every 4 ticks until release: element-coloured sparks for MAELOR's primary
     * spell, portal particles at the teleport point, a ring at the aim for area attacks, and a
     * ring around the boss for casts.
     */
    private void telegraph(ServerLevel level, BossAction action) {
        if (kind == BossKind.MAELOR && action == BossAction.PRIMARY) {
            level.sendParticles(element % 3 == 0 ? ParticleTypes.SNOWFLAKE
                            : element % 3 == 1 ? ParticleTypes.WITCH : ParticleTypes.END_ROD,
                    getX(), getY() + 1.6, getZ(), 5, 0.4, 0.2, 0.4, 0.01);
        } else if ((kind == BossKind.MAELOR || kind == BossKind.ELOWEN) && action == BossAction.SPECIAL) {
            level.sendParticles(ParticleTypes.PORTAL, destination.x, destination.y + 0.3, destination.z, 8, 0.3, 0.3,
                    0.3, 0.01);
        } else if ((kind == BossKind.MAELOR || kind == BossKind.ELOWEN) && action == BossAction.SECONDARY
                || kind == BossKind.XARATHOS && action == BossAction.SPECIAL) {
            ring(level, aim, 1.7, false);
        } else if (action == BossAction.CAST) {
            ring(level, position(), kind == BossKind.ALDREN ? 5.0 : 3.0, false);
        }
    }

    /**
     * Fires the non-melee effect of an action for the boss's kind; nothing happens, and no
     * cooldown is set, if the target became invalid.
     */
    private void releaseAbility(ServerLevel level, BossAction action) {
        LivingEntity target = getTarget();
        if (!validTarget(target)) {
            return;
        }
        switch (kind) {
            // ALDREN and VEYRA release the same self-centred burst for every non-melee action.
            case ALDREN -> {
                burst(level, position(), 5.0, 13.0F, 0);
                playSound(SoundEvents.BEACON_POWER_SELECT, 1.5F, 0.7F);
            }
            case VEYRA -> {
                burst(level, position(), 2.0, 12.0F, 0);
                playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.4F, 0.6F);
            }
            case ELOWEN -> {
                switch (action) {
                    case PRIMARY -> shootArrow(target, 0.0F, false);
                    case SECONDARY -> {
                        // Five sigil arrows spread 7 degrees apart: -14, -7, 0, 7 and 14.
                        for (int spread = -2; spread <= 2; spread++) {
                            shootArrow(target, spread * 7, true);
                        }
                    }
                    case SPECIAL -> {
                        safeTeleport(destination);
                        shootArrow(target, 0.0F, true);
                    }
                    case CAST -> shootArrowRain(level, aim);
                    default -> {
                    }
                }
            }
            case MAELOR -> {
                switch (action) {
                    case PRIMARY -> {
                        // element++ passes the current index and then advances it; only casts that
                        // report success are counted.
                        if (MaelorSpells.cast(this, target, element++)) {
                            nativeSpellCasts++;
                        }
                    }
                    // Type 2 hazard: warns for 20 ticks, then bursts for 14 damage with weakness.
                    case SECONDARY -> hazards.add(new GroundHazard(aim, 2.0, 20, 21, 2));
                    case SPECIAL -> safeTeleport(destination);
                    case CAST -> summonGuardians(level);
                    default -> {
                    }
                }
            }
            case XARATHOS -> {
                if (action == BossAction.SPECIAL) {
                    // Type 3 hazard: bursts after 12 ticks for 15 damage, pulling victims toward
                    // the boss.
                    hazards.add(new GroundHazard(aim, 2.0, 12, 13, 3));
                } else if (getCombatPhase() < 3 && activeCrystals() < 2) {
                    for (int side : new int[]{-1, 1}) {
                        if (activeCrystals() >= 2) {
                            break;
                        }
                        Vec3 crystalPoint = position().add(side * 3, 0.2, 0.0);
                        // A side is skipped when its 2×2×2 space is blocked, so fewer than two
                        // crystals may appear.
                        if (!level.noCollision(new AABB(crystalPoint.x - 1.0, crystalPoint.y,
                                crystalPoint.z - 1.0, crystalPoint.x + 1.0, crystalPoint.y + 2.0,
                                crystalPoint.z + 1.0))) {
                            continue;
                        }
                        DominionCrystalEntity crystal = new DominionCrystalEntity(
                                ModEntities.DOMINION_CRYSTAL
                                        .get(), level);
                        crystal.moveTo(crystalPoint);
                        crystal.setOwner(this);
                        level.addFreshEntity(crystal);
                    }
                } else {
                    burst(level, position(), 5.5, getCombatPhase() == 3 ? 18.0F : 12.0F, 1);
                }
            }
        }
        // Every kind's release sets this: 28 ticks for ELOWEN, otherwise 40 in phase 2+ and 55 in
        // phase 1.
        abilityCooldown = kind == BossKind.ELOWEN ? 28 : getCombatPhase() >= 2 ? 40 : 55;
    }

    /**
     * Fires one huntress arrow from 65% of the boss's height at the target's upper body, with base
     * damage 3.0 plus 0.5 per phase.
     */
    private void shootArrow(LivingEntity target, float spreadDegrees, boolean sigil) {
        HuntressArrowEntity arrow = new HuntressArrowEntity(ModEntities.HUNTRESS_ARROW.get(), level());
        arrow.setOwner(this);
        arrow.setSigil(sigil);
        arrow.setPos(getX(), getY() + getBbHeight() * 0.65, getZ());

        Vec3 direction = target.position().add(0.0, target.getBbHeight() * 0.45, 0.0)
                .subtract(arrow.position());
        // Estimates flight time at about 2.5 blocks per tick and adds lift that grows roughly with
        // its square. At 10 blocks that is about 4 ticks and 0.3 extra height.
        double flightTicks = direction.horizontalDistance() / 2.496;
        // yRot turns the shot about the vertical axis by the spread angle.
        direction = direction.add(0.0, 0.025 * flightTicks * Math.max(0.0, flightTicks - 1.0), 0.0)
                .yRot((float) Math.toRadians(spreadDegrees));
        arrow.setBaseDamage(3.0 + getCombatPhase() * 0.5);
        arrow.shoot(direction.x, direction.y, direction.z, 2.6F, 0.0F);
        level().addFreshEntity(arrow);
        arrowsFired++;
        playSound(SoundEvents.SKELETON_SHOOT, 0.9F, 1.3F);
    }

    /**
     * Drops five sigil arrows: one at the centre and four at 2.3 blocks around it (90, 180, 270
     * and 360 degrees). Each is aimed to land in 24 ticks, and each landing spot gets a ring.
     */
    private void shootArrowRain(ServerLevel level, Vec3 center) {
        for (int i = 0; i < 5; i++) {
            double angle = i * Math.PI * 0.5;
            Vec3 landing = i == 0 ? center : center.add(Math.cos(angle) * 2.3, 0.0, Math.sin(angle) * 2.3);
            HuntressArrowEntity arrow = new HuntressArrowEntity(ModEntities.HUNTRESS_ARROW.get(), level);
            arrow.setOwner(this);
            arrow.setSigil(true);
            arrow.setBaseDamage(2.5);
            arrow.setPos(getX(), getY() + getBbHeight() * 0.65, getZ());
            Vec3 delta = landing.subtract(arrow.position());
            double ticks = 24.0;
            // Sum of the per-tick factors 0.99^k for 24 ticks, about 21.43, so dividing the offset
            // by it makes a 0.99-damped velocity cover the full distance in 24 ticks.
            double sum = (1.0 - Math.pow(0.99, ticks)) / 0.01;
            Vec3 velocity = new Vec3(delta.x / sum,
                    (delta.y + 0.05 * (ticks - sum) / 0.01) / sum, delta.z / sum);
            // Passing the vector's own length as the speed keeps the computed velocity unchanged.
            arrow.shoot(velocity.x, velocity.y, velocity.z, (float) velocity.length(), 0.0F);
            level.addFreshEntity(arrow);
            arrowsFired++;
            ring(level, landing, 1.8, false);
        }
        playSound(SoundEvents.SKELETON_SHOOT, 1.4F, 1.05F);
    }

    /**
     * Places a type 4 hazard (9-damage burst after 18 ticks) on the floor under a hit point.
     * Ignored on the client, when the boss is dead, or when 18 hazards already exist.
     */
    public void addArrowSigil(Vec3 hit) {
        if (level().isClientSide || !isAlive() || hazards.size() >= 18) {
            return;
        }
        // Fallback height: just under the hit, but no lower than 3 blocks below the boss.
        Vec3 floor = new Vec3(hit.x, Math.max(getY() - 3.0, hit.y - 0.05), hit.z);
        // Scans up to four blocks down for a solid block and sets the hazard 1.02 above its top.
        for (int y = 0; y < 4; y++) {
            BlockPos block = BlockPos
                    .containing(hit.x, hit.y - y - 0.1, hit.z);
            if (level().getBlockState(block).isSolidRender(level(), block)) {
                floor = new Vec3(hit.x, block.getY() + 1.02, hit.z);
                break;
            }
        }
        hazards.add(new GroundHazard(floor, 1.8, 18, 19, 4));
        ring((ServerLevel) level(), floor, 1.8, false);
    }

    /**
     * VEYRA's scripted motion: a dash during SPECIAL and a gravity-free arcing leap from leapStart
     * to leapEnd during CAST, both keyed to clip seconds.
     */
    private void tickVeyraMovement(ServerLevel level, BossAction current, float elapsed) {
        if (current == BossAction.SPECIAL && elapsed >= 0.18F && elapsed < 0.44F) {
            Vec3 direction = aim.subtract(position()).multiply(1, 0, 1);
            if (direction.length() > 1.0) {
                // Dashes at most 0.62 blocks per tick and stops 1 block short of the aim.
                move(MoverType.SELF, direction.normalize().scale(Math.min(0.62, direction.length() - 1.0)));
            }
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY() + 0.8, getZ(), 3, 0.15, 0.3, 0.15,
                    0.01);
            return;
        }
        if (current == BossAction.CAST && elapsed >= 0.22F && elapsed <= 1.15F) {
            setNoGravity(true);
            setDeltaMovement(Vec3.ZERO);
            fallDistance = 0.0F;
            // t runs from 0 to 1 over 0.22–0.98 s; from then to 1.15 s it stays at 1, holding the
            // landing spot.
            double t = Mth.clamp((elapsed - 0.22) / 0.76, 0, 1);
            // The first 63% of time covers only 15.12% of the distance, then the rest speeds up.
            // The two pieces meet at 0.1512, and at t = 0.5 the travel is 0.12.
            double travel = t < 0.63 ? t * 0.24 : 0.1512 + (t - 0.63) / 0.37 * 0.8488;
            Vec3 desired = leapStart.lerp(leapEnd, Mth.clamp(travel, 0, 1))
                    .add(0, t >= 0.999 ? -0.08 : Math.sin(t * Math.PI) * 2.6, 0);
            move(MoverType.SELF, desired.subtract(position()));
            if (actionTicks % 3 == 0) {
                ring(level, leapEnd, 2.0, false);
            }
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, getX(), getY() + 1.2, getZ(), 4, 0.2, 0.3, 0.2, 0.01);
        } else if (current == BossAction.CAST && elapsed > 1.0F) {
            setNoGravity(false);
        }
    }

    /**
     * Counts living guardians within 48 blocks whose caster is this boss.
     */
    public int activeGuardians() {
        return level().getEntitiesOfClass(StarGuardianEntity.class, getBoundingBox().inflate(48.0),
                g -> getUUID().equals(g.casterId()) && g.isAlive()).size();
    }

    /**
     * Tries up to three slots 120 degrees apart, 2 blocks out and 1.4 blocks up. It stops once
     * three guardians are alive, and blocked slots are skipped.
     */
    private void summonGuardians(ServerLevel level) {
        for (int side = 0; side < 3 && activeGuardians() < 3; side++) {
            StarGuardianEntity guardian = ModEntities.STAR_GUARDIAN.get().create(level);
            if (guardian == null) {
                continue;
            }
            double theta = side * Math.PI * 2.0 / 3.0;
            guardian.moveTo(getX() + Math.cos(theta) * 2.0, getY() + 1.4, getZ() + Math.sin(theta) * 2.0, getYRot(),
                    0.0F);
            if (level.noCollision(guardian)) {
                guardian.bind(this);
                guardian.setTarget(getTarget());
                level.addFreshEntity(guardian);
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, guardian.getX(), guardian.getY(), guardian.getZ(),
                        20, 0.3, 0.3, 0.3, 0.015);
            }
        }
        playSound(SoundEvents.EVOKER_PREPARE_SUMMON, 1.0F, 0.8F);
    }

    /**
     * Removes every guardian cast by this boss within 64 blocks, alive or not.
     */
    private void clearGuardians() {
        level().getEntitiesOfClass(StarGuardianEntity.class, getBoundingBox().inflate(64.0),
                g -> getUUID().equals(g.casterId())).forEach(Entity::discard);
    }

    /**
     * Ages every hazard by one tick and draws its ring every 4 ticks (enchant particles while
     * arming, flames once armed), then applies its effect by type and removes it once fired or
     * expired.
     */
    private void tickHazards(ServerLevel level) {
        Iterator<GroundHazard> iterator = hazards.iterator();
        while (iterator.hasNext()) {
            GroundHazard hazard = iterator.next();
            hazard.age++;
            if (hazard.age % 4 == 0) {
                ring(level, hazard.center, hazard.radius, hazard.age >= hazard.delay);
            }
            if (hazard.age >= hazard.delay && !hazard.fired) {
                // Type 0 fires once, on the first armed tick that finds a victim: 8 damage and
                // Slowness IV for 45 ticks. With nobody inside it waits until its life ends.
                if (hazard.type == 0) {
                    List<LivingEntity> victims = victims(hazard.center, hazard.radius);
                    if (!victims.isEmpty()) {
                        victims.forEach(victim -> {
                            victim.hurt(damageSources().indirectMagic(this, this), 8.0F);
                            victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 45, 3));
                        });
                        hazard.fired = true;
                    }
                } else if (hazard.type == 1) {
                    // Type 1 never sets fired. Once armed it applies darkness and slowness
                    // whenever its age is a multiple of 20, until its life runs out.
                    if (hazard.age % 20 == 0) {
                        victims(hazard.center, hazard.radius).forEach(victim -> {
                            victim.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 35, 0));
                            victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 0));
                        });
                    }
                } else {
                    // Any other type bursts once. Type 4 deals 9 damage with no effect, type 3
                    // deals 15 with a pull, and the rest deal 14 with weakness.
                    burst(level, hazard.center, hazard.radius,
                            hazard.type == 4 ? 9.0F : hazard.type == 3 ? 15.0F : 14.0F,
                            hazard.type == 4 ? 0 : hazard.type == 3 ? 2 : 1);
                    hazard.fired = true;
                }
            }
            if (hazard.age >= hazard.life || hazard.fired) {
                iterator.remove();
            }
        }
    }

    /**
     * A box pre-filter of the radius and 2.5 blocks vertically, then a true horizontal circle
     * check; only valid targets the boss can see are returned.
     */
    private List<LivingEntity> victims(Vec3 center, double radius) {
        return level().getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius, 2.5, radius),
                victim -> validTarget(victim)
                        && victim.position().multiply(1, 0, 1).distanceTo(center.multiply(1, 0, 1)) <= radius
                        && hasLineOfSight(victim));
    }

    /**
     * Draws an active ring and damages every victim. Effect 1 adds Weakness for 70 ticks; effect 2
     * pulls the victim toward the boss.
     */
    private void burst(ServerLevel level, Vec3 center, double radius, float damage, int effect) {
        ring(level, center, radius, true);
        for (LivingEntity victim : victims(center, radius)) {
            victim.hurt(damageSources().indirectMagic(this, this), damage);
            if (effect == 1) {
                victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 70, 0));
            }
            if (effect == 2) {
                // The pull is 0.65 horizontally toward the boss plus 0.1 upward; hurtMarked has
                // the server send the changed velocity to clients.
                Vec3 pull = position().subtract(victim.position()).multiply(1, 0, 1).normalize().scale(0.65);
                victim.push(pull.x, 0.1, pull.z);
                victim.hurtMarked = true;
                victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 35, 1));
            }
        }
    }

    /**
     * Draws 24 particles spaced 15 degrees apart, just above center height.
     */
    private void ring(ServerLevel level, Vec3 center, double radius, boolean active) {
        for (int n = 0; n < 24; n++) {
            double theta = n * Math.PI / 12.0;
            level.sendParticles(active ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.ENCHANT,
                    center.x + Math.cos(theta) * radius, center.y + 0.12, center.z + Math.sin(theta) * radius, 1,
                    0.0, 0.03, 0.0, 0.0);
        }
    }

    /**
     * Rejects null, self, dead or allied entities, star guardians, any boss of this class
     * including echoes, and creative or spectator players.
     */
    public boolean validTarget(LivingEntity target) {
        return target != null && target != this && target.isAlive() && !isAlliedTo(target)
                && !(target instanceof StarGuardianEntity)
                && !(target instanceof BlackCrownBossEntity)
                && (!(target instanceof Player player) || (!player.isCreative() && !player.isSpectator()));
    }

    private void faceTarget(LivingEntity target) {
        // atan2 gives the angle from +X; subtracting 90 converts it to Minecraft yaw. For example,
        // a target straight along +Z gives 90 − 90 = 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(target.getZ() - getZ(), target.getX() - getX())) - 90.0);
        setYRot(yaw);
        setYHeadRot(yaw);
        yBodyRot = yaw;
        getLookControl().setLookAt(target, 90.0F, 90.0F);
    }

    public double meleeReach() {
        return kind == BossKind.VEYRA ? 1.45 : 1.7;
    }

    /**
     * Picks a point the given distance away from the target, offset 1.5 blocks to either side, and
     * returns the first safe one. If neither is safe, it returns the current position. With no
     * valid target it backs away from its look direction.
     */
    private Vec3 selectRetreat(double distance) {
        Vec3 away = validTarget(getTarget()) ? position().subtract(getTarget().position()).multiply(1, 0, 1)
                .normalize() : getLookAngle().scale(-1.0);
        for (double sign : new double[]{1.0, -1.0}) {
            Vec3 candidate = position().add(away.scale(distance)).add(-away.z * sign * 1.5, 0.0,
                    away.x * sign * 1.5);
            if (safePosition(candidate)) {
                return candidate;
            }
        }
        return position();
    }

    /**
     * Requires a loaded chunk, a solid block just below, room for the boss's box at the point, and
     * no liquid in that box.
     */
    private boolean safePosition(Vec3 point) {
        BlockPos floor = BlockPos.containing(point.x, point.y - 0.2, point.z);
        return level().hasChunkAt(floor) && level().getBlockState(floor).isSolidRender(level(), floor)
                && level().noCollision(this, getBoundingBox().move(point.subtract(position())))
                && !level().containsAnyLiquid(getBoundingBox().move(point.subtract(position())));
    }

    private void safeTeleport(Vec3 point) {
        // Refuses unsafe points and anything more than 10 blocks away (100 squared), leaving the
        // boss in place.
        if (!safePosition(point) || point.distanceToSqr(position()) > 100.0) {
            return;
        }
        ((ServerLevel) level()).sendParticles(ParticleTypes.PORTAL, getX(), getY() + 1.0, getZ(), 40, 0.4, 1.0, 0.4,
                0.03);
        teleportTo(point.x, point.y, point.z);
        getNavigation().stop();
        playSound(SoundEvents.ENDERMAN_TELEPORT, 0.8F, 1.2F);
    }

    /**
     * Spawns a 1-health, AI-less copy beside the boss that gives no XP or loot, shows no boss bar,
     * and expires after 100 ticks.
     */
    private void spawnEcho(ServerLevel level, double offset) {
        long existing = level.getEntitiesOfClass(BlackCrownBossEntity.class,
                getBoundingBox().inflate(32.0),
                e -> e.isEcho() && getUUID().equals(e.echoOwner)).size();
        // At most two echoes per owner exist within 32 blocks.
        if (existing >= 2) {
            return;
        }
        BlackCrownBossEntity echo = ModEntities.bossType(kind).create(level);
        if (echo == null) {
            return;
        }
        echo.moveTo(getX() + offset, getY(), getZ() + 1.5, getYRot(), 0.0F);
        if (!level.noCollision(echo)) {
            return;
        }
        echo.entityData.set(ECHO, true);
        echo.echoOwner = getUUID();
        echo.echoLife = 100;
        echo.setNoAi(true);
        echo.setHealth(1.0F);
        echo.xpReward = 0;
        // Dropping the boss tag keeps the echo from being counted by anything that looks for that
        // tag.
        echo.removeTag("fritzsrpg.black_crown_boss");
        level.addFreshEntity(echo);
    }

    /**
     * Counts living crystals within 48 blocks owned by this boss; hurt reduces damage while this
     * is above zero.
     */
    public int activeCrystals() {
        return level().getEntitiesOfClass(
                        DominionCrystalEntity.class,
                        getBoundingBox().inflate(48.0), c -> getUUID().equals(c.ownerId()) && c.isAlive())
                .size();
    }

    private void clearCrystals() {
        level().getEntitiesOfClass(
                DominionCrystalEntity.class,
                getBoundingBox().inflate(64.0),
                c -> getUUID().equals(c.ownerId())).forEach(Entity::discard);
    }

    /**
     * A broken crystal stuns the boss: at least 35 ticks before the next action and 100 before the
     * next ability, the current action ends, and a long hit reaction plays.
     */
    public void onCrystalDestroyed() {
        cooldown = Math.max(cooldown, 35);
        abilityCooldown = Math.max(abilityCooldown, 100);
        finishAction();
        if (combatPatch() != null && isAlive()) {
            combatPatch().playAnimationSynchronized(BlackCrownBossAnimations.clip(kind, "long_hit"), 0.0F);
        }
    }

    private void applyPhase() {
        // Phase 2 and above give 10% more speed and 15% more damage; XARATHOS in phase 3 has armor
        // fixed at 10.
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(kind.speed * (getCombatPhase() > 1 ? 1.1 : 1.0));
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(kind.damage * (getCombatPhase() > 1 ? 1.15 : 1.0));
        getAttribute(Attributes.ARMOR)
                .setBaseValue(kind == BossKind.XARATHOS && getCombatPhase() == 3 ? 10.0 : kind.armor);
    }

    /**
     * Applies server-side damage changes before the normal hurt. ALDREN's guard blocks frontal
     * hits, and XARATHOS takes 65% while crystals stand before phase 3. An echo vanishes on any
     * hit that lands.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!level().isClientSide && isAlive() && !isEcho()) {
            if (kind == BossKind.ALDREN && action() == BossAction.GUARD && guardStrength > 0.0F
                    && source.getSourcePosition() != null) {
                Vec3 from = source.getSourcePosition().subtract(position()).multiply(1, 0, 1).normalize();
                // A dot product above 0.35 means the source is within about 70 degrees of straight
                // ahead; hits from the side or behind are not blocked.
                if (getLookAngle().multiply(1, 0, 1).normalize().dot(from) > 0.35) {
                    // For a 10-damage hit the guard loses 30 and the boss takes 3; the counter
                    // flag sets up a SECONDARY reply.
                    guardStrength = Math.max(0.0F, guardStrength - amount * 3.0F);
                    amount *= 0.3F;
                    counter = true;
                    playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 0.7F);
                }
            }
            if (kind == BossKind.XARATHOS && getCombatPhase() < 3 && activeCrystals() > 0) {
                amount *= 0.65F;
            }
        }
        boolean hit = super.hurt(source, amount);
        if (hit && !level().isClientSide && isEcho()) {
            discard();
        }
        return hit;
    }

    @Override
    public void die(DamageSource source) {
        // Records the death tick only the first time, so a death restored from save keeps its
        // original start.
        if (soulDeathStart() < 0L) {
            setSoulDeathStart(level().getGameTime());
        }
        super.die(source);
        // Server-side cleanup removes the boss's hazards, crystals and guardians, along with the
        // bar viewers.
        if (!level().isClientSide) {
            bossBar.removeAllPlayers();
            hazards.clear();
            clearCrystals();
            clearGuardians();
            setNoGravity(false);
        }
    }

    /**
     * Echoes never drop loot.
     */
    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        if (!isEcho()) {
            super.dropAllDeathLoot(level, source);
        }
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Echoes never add viewers to the bar.
        if (!isEcho()) {
            bossBar.addPlayer(player);
        }
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossBar.removePlayer(player);
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        super.remove(reason);
        if (bossBar != null) {
            bossBar.removeAllPlayers();
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WITHER_SKELETON_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WITHER_SKELETON_DEATH;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return kind == BossKind.MAELOR ? SoundEvents.EVOKER_AMBIENT : SoundEvents.WITHER_SKELETON_AMBIENT;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putLong("CrownSoulDeath", soulDeathStart());
        tag.putInt("CrownPhase", getCombatPhase());
        // A boss saved mid-action stores at least a 30-tick cooldown, since loading always resets
        // it to idle.
        tag.putInt("CrownCooldown", Math.max(cooldown, action() == BossAction.NONE ? 0 : 30));
        tag.putInt("CrownAbilityCooldown", abilityCooldown);
        tag.putInt("CrownElement", element);
        tag.putInt("CrownNativeCasts", nativeSpellCasts);
        tag.putInt("CrownArrows", arrowsFired);
        tag.putFloat("CrownGuard", guardStrength);
        tag.putBoolean("CrownCounter", counter);
        tag.putBoolean("CrownLeft", nextLeft);
        tag.putBoolean("CrownEcho", isEcho());
        tag.putInt("CrownEchoLife", echoLife);
        if (echoOwner != null) {
            tag.putUUID("CrownEchoOwner", echoOwner);
        }
        ListTag saved = new ListTag();
        hazards.forEach(hazard -> saved.add(hazard.save()));
        tag.put("CrownHazards", saved);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setSoulDeathStart(tag.contains("CrownSoulDeath") ? tag.getLong("CrownSoulDeath") : -1L);
        // The phase is clamped to 1–2, or 1–3 for XARATHOS, so a missing tag (0) loads as phase 1.
        entityData.set(PHASE, Math.max(1, Math.min(kind == BossKind.XARATHOS ? 3 : 2, tag.getInt("CrownPhase"))));
        // Both cooldowns load between 20 and 600 ticks, so a loaded boss always pauses at least
        // one second.
        cooldown = Math.max(20, Math.min(600, tag.getInt("CrownCooldown")));
        abilityCooldown = Math.max(20, Math.min(600, tag.getInt("CrownAbilityCooldown")));
        element = Math.floorMod(tag.getInt("CrownElement"),
                3);
        // Gravity is restored because a leap interrupted by saving would otherwise leave it off.
        setNoGravity(false);
        nativeSpellCasts = Math.max(0, tag.getInt("CrownNativeCasts"));
        arrowsFired = Math.max(0, tag.getInt("CrownArrows"));
        guardStrength = Math.max(0.0F, Math.min(100.0F, tag.getFloat("CrownGuard")));
        counter = tag.getBoolean("CrownCounter");
        nextLeft = tag.getBoolean("CrownLeft");
        entityData.set(ECHO, tag.getBoolean("CrownEcho"));
        // echoLife is capped at 100; a non-echo's stored 0 is unused.
        echoLife = Math.min(100, tag.getInt("CrownEchoLife"));
        echoOwner = tag.hasUUID("CrownEchoOwner") ? tag.getUUID("CrownEchoOwner")
                : null;
        if (isEcho()) {
            xpReward = 0;
            setNoAi(true);
        }
        // Running actions are not restored; any hazards beyond the first 18 saved are dropped.
        entityData.set(ACTION, BossAction.NONE.ordinal());
        hazards.clear();
        ListTag saved = tag.getList("CrownHazards", Tag.TAG_COMPOUND);
        for (int n = 0; n < Math.min(18, saved.size()); n++) {
            GroundHazard hazard = GroundHazard.load(saved.getCompound(n));
            if (hazard != null) {
                hazards.add(hazard);
            }
        }
        // Reapplies the phase attributes, since they are derived from the loaded phase.
        applyPhase();
    }

    /**
     * Chooses the boss's next move each tick while a valid target exists. It holds still during
     * actions or Epic Fight stuns, then picks a branch from kind, distance, line of sight and
     * cooldowns.
     */
    private final class FightGoal extends Goal {
        FightGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return !isEcho() && validTarget(getTarget());
        }

        @Override
        public boolean canContinueToUse() {
            return canUse();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = getTarget();
            if (!validTarget(target)) {
                return;
            }
            // While an action runs or the patch is busy, it only stops pathing, so the boss does
            // not slide during clips.
            if (action() != BossAction.NONE) {
                getNavigation().stop();
                return;
            }
            if (combatPatch() == null || combatPatch().getEntityState().inaction()) {
                getNavigation().stop();
                return;
            }
            faceTarget(target);
            double distance = distanceTo(target);
            boolean visible = hasLineOfSight(target);
            // VEYRA at 2.5–9 blocks with both cooldowns ready alternates CAST and SPECIAL by
            // actionCount. A successful start sets a 35-tick ability wait.
            if (kind == BossKind.VEYRA && visible && distance > 2.5 && distance < 9.0 && cooldown == 0
                    && abilityCooldown == 0) {
                if (startAction(actionCount % 2 == 0 ? BossAction.CAST : BossAction.SPECIAL)) {
                    abilityCooldown = 35;
                }
            } else if (kind.ranged() && visible && distance < 20.0 && distance > 3.0) {
                getNavigation().stop();
                if (cooldown == 0) {
                    startAction(kind == BossKind.MAELOR && activeGuardians() == 0 && abilityCooldown == 0
                            ? BossAction.CAST
                            : abilityCooldown == 0 ? switch (actionCount % 3) {
                                case 0 -> BossAction.SECONDARY;
                                case 1 -> BossAction.CAST;
                                default -> BossAction.SPECIAL;
                            } : BossAction.PRIMARY);
                }
            } else if (kind.ranged() && visible && distance <= 3.0 && cooldown == 0) {
                startAction(BossAction.SPECIAL);
            } else if (!kind.ranged() && visible && distance <= meleeReach()) {
                getNavigation().stop();
                if (cooldown == 0) {
                    BossAction selected;
                    // Checks run in order: the ALDREN counter, then the ALDREN guard when
                    // actionCount % 4 is 2 and the meter is above 30, then a cast when ready and
                    // actionCount % 3 is 2. For example, ALDREN at actionCount 2 with a full meter
                    // guards.
                    if (kind == BossKind.ALDREN && counter) {
                        selected = BossAction.SECONDARY;
                        counter = false;
                    } else if (kind == BossKind.ALDREN && actionCount % 4 == 2 && guardStrength > 30.0F) {
                        selected = BossAction.GUARD;
                    } else if (abilityCooldown == 0 && actionCount % 3 == 2) {
                        selected = BossAction.CAST;
                    } else if (kind == BossKind.ALDREN && actionCount % 5 == 3) {
                        selected = BossAction.SPECIAL;
                    } else if (kind == BossKind.VEYRA) {
                        selected = nextLeft ? BossAction.SECONDARY : BossAction.PRIMARY;
                        nextLeft = !nextLeft;
                    } else {
                        selected = actionCount % 3 == 1 ? BossAction.SECONDARY : BossAction.PRIMARY;
                    }
                    startAction(selected);
                }
            } else if (!kind.ranged() && visible && distance < 6.0 && abilityCooldown == 0 && cooldown == 0
                    && kind != BossKind.ALDREN) {
                if (startAction(BossAction.SPECIAL)) {
                    abilityCooldown = 100;
                }
            } else {
                // Otherwise it paths to the target, with VEYRA moving faster.
                getNavigation().moveTo(target, kind == BossKind.VEYRA ? 1.2 : 1.05);
            }
        }

        @Override
        public void stop() {
            getNavigation().stop();
        }
    }

    /**
     * A timed ground effect: it arms after delay ticks, acts according to type, and is removed at
     * life ticks or once fired.
     */
    private static final class GroundHazard {
        final Vec3 center;
        final double radius;
        final int delay;
        final int life;
        /**
         * 0 snares once, 1 pulses darkness, and 2–4 burst once with different damage and effects.
         */
        final int type;
        int age;
        boolean fired;

        GroundHazard(Vec3 center, double radius, int delay, int life, int type) {
            this.center = center;
            this.radius = radius;
            this.delay = delay;
            this.life = life;
            this.type = type;
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.putDouble("X", center.x);
            tag.putDouble("Y", center.y);
            tag.putDouble("Z", center.z);
            tag.putDouble("Radius", radius);
            tag.putInt("Delay", delay);
            tag.putInt("Life", life);
            tag.putInt("Type", type);
            tag.putInt("Age", age);
            tag.putBoolean("Fired", fired);
            return tag;
        }

        /**
         * Returns null for non-finite data. Other fields are clamped: radius 0.5–6, delay 1–40,
         * life 1–120, type 0–4, and age at least 0.
         */
        static GroundHazard load(CompoundTag tag) {
            Vec3 center = new Vec3(
                    tag.getDouble("X"),
                    tag.getDouble("Y"),
                    tag.getDouble("Z"));
            // A single sum catches NaN or infinity in any coordinate or the radius, since any of
            // these makes the sum non-finite.
            if (!Double.isFinite(center.x + center.y + center.z + tag.getDouble("Radius"))) {
                return null;
            }
            GroundHazard hazard = new GroundHazard(center,
                    Math.max(0.5, Math.min(6.0, tag.getDouble("Radius"))),
                    Math.max(1, Math.min(40, tag.getInt("Delay"))),
                    Math.max(1, Math.min(120, tag.getInt("Life"))),
                    Math.max(0, Math.min(4, tag.getInt("Type"))));
            hazard.age = Math.max(0, tag.getInt("Age"));
            hazard.fired = tag.getBoolean("Fired");
            return hazard;
        }
    }
}

/*
 * Holds the accessors for Vaelorn's Epic Fight animations, which build assigns from an
 * AnimationBuilder. Each is registered under entity/gilded_revenant and bound to
 * VaelornEpicFightCompat.VAELORN_ARMATURE. Until build runs, every field and getter yields null.
 * Movement clips come from a helper that scales clip playback by a stride factor. Attack clips
 * come from a helper that gives each one its own blade collider on the right-hand tool joint and
 * differs only in its four timing values.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.HitAnimation;
import yesman.epicfight.api.animation.types.LongHitAnimation;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.MultiOBBCollider;

public final class VaelornEpicFightAnimations {
    /**
     * These fields are public, static and mutable, and stay null until build assigns them.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> IDLE;
    public static AnimationManager.AnimationAccessor<MovementAnimation> WALK;
    public static AnimationManager.AnimationAccessor<MovementAnimation> RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> GUARD;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ATTACK_SWEEP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ATTACK_BACKHAND;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ATTACK_SLAM;
    public static AnimationManager.AnimationAccessor<ActionAnimation> AWAKEN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> HAND_GRIP_DEMO;
    public static AnimationManager.AnimationAccessor<HitAnimation> SHORT_HIT;
    public static AnimationManager.AnimationAccessor<LongHitAnimation> LONG_HIT;
    public static AnimationManager.AnimationAccessor<ActionAnimation> DEATH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> FALL;

    private VaelornEpicFightAnimations() {
    }

    /**
     * Each nextAccessor call pairs a path with a factory that receives the accessor being created,
     * so each animation holds a reference back to its own accessor.
     */
    static void build(AnimationManager.AnimationBuilder builder) {
        var armature = VaelornEpicFightCompat.VAELORN_ARMATURE;

        IDLE = builder.nextAccessor("entity/gilded_revenant/idle", accessor ->
                new StaticAnimation(0.20F, true, accessor, armature));
        // The stride multiplier applies to the clip itself. At a base speed of 1.0, walk plays at
        // about 4.58× and run at about 2.24×.
        WALK = builder.nextAccessor("entity/gilded_revenant/walk", accessor ->
                movement(accessor, 0.20F, 4.5812807F));
        RUN = builder.nextAccessor("entity/gilded_revenant/run", accessor ->
                movement(accessor, 0.15F, 2.2413793F));
        GUARD = builder.nextAccessor("entity/gilded_revenant/guard", accessor ->
                new StaticAnimation(0.20F, true, accessor, armature));
        // The timings are passed as anticipation, contact start, contact end and recovery end, and
        // rise in that order. Slam has the latest contact window (0.44 to 0.70) and the longest
        // recovery, ending at 1.35. Backhand is the quickest, with contact from 0.26 to 0.52.
        ATTACK_SWEEP = builder.nextAccessor("entity/gilded_revenant/attack_sweep", accessor ->
                attack(accessor, 0.18F, 0.30F, 0.56F, 1.10F));
        ATTACK_BACKHAND = builder.nextAccessor("entity/gilded_revenant/attack_backhand", accessor ->
                attack(accessor, 0.14F, 0.26F, 0.52F, 1.00F));
        ATTACK_SLAM = builder.nextAccessor("entity/gilded_revenant/attack_slam", accessor ->
                attack(accessor, 0.32F, 0.44F, 0.70F, 1.35F));
        // Built as an action animation with STOP_MOVEMENT set.
        AWAKEN = builder.nextAccessor("entity/gilded_revenant/awaken", accessor -> {
            ActionAnimation animation = new ActionAnimation(0.25F, accessor, armature);
            animation.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
            return animation;
        });
        HAND_GRIP_DEMO = builder.nextAccessor("entity/gilded_revenant/hand_grip_demo", accessor ->
                new StaticAnimation(0.20F, true, accessor, armature));
        // Hit reactions use short transitions: 0.08 for the short hit and 0.10 for the long one.
        SHORT_HIT = builder.nextAccessor("entity/gilded_revenant/short_hit", accessor ->
                new HitAnimation(0.08F, accessor, armature));
        LONG_HIT = builder.nextAccessor("entity/gilded_revenant/long_hit", accessor ->
                new LongHitAnimation(0.10F, accessor, armature));
        DEATH = builder.nextAccessor("entity/gilded_revenant/death", accessor -> {
            ActionAnimation animation = new ActionAnimation(0.15F, accessor, armature);
            // Flagged as the death animation and also stops movement, like AWAKEN.
            animation.addProperty(AnimationProperty.ActionAnimationProperty.IS_DEATH_ANIMATION, true);
            animation.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
            return animation;
        });
        FALL = builder.nextAccessor("entity/gilded_revenant/fall", accessor ->
                new StaticAnimation(0.15F, true, accessor, armature));
    }

    /**
     * The transition time is the first constructor argument. strideMultiplier is captured by the
     * speed lambda below, so each clip keeps its own factor.
     */
    private static MovementAnimation movement(AnimationManager.AnimationAccessor<? extends MovementAnimation> accessor,
                                              float transitionTime,
                                              float strideMultiplier) {
        MovementAnimation animation = new MovementAnimation(transitionTime, true, accessor, VaelornEpicFightCompat.VAELORN_ARMATURE);
        // Link animations keep the base speed; the clip itself is scaled by the stride multiplier.
        animation.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                (currentAnimation, entityPatch, baseSpeed, previousTime, currentTime) ->
                        currentAnimation.isLinkAnimation() ? baseSpeed : baseSpeed * strideMultiplier);
        return animation;
    }

    /**
     * The four timing parameters are passed straight to the AttackAnimation constructor in the
     * same order, after a fixed 0.08 first argument.
     */
    private static AttackAnimation attack(AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor,
                                          float anticipation,
                                          float contactStart,
                                          float contactEnd,
                                          float recoveryEnd) {
        var armature = VaelornEpicFightCompat.VAELORN_ARMATURE;
        // A new collider is built for each attack, and the sizes are written in sixteenths. For
        // example, 18.125/16 ≈ 1.133, and the 21.8125/16 ≈ 1.363 value sits in the second group of
        // three.
        MultiOBBCollider blade = new MultiOBBCollider(4,
                3.25D / 16.0D, 18.125D / 16.0D, 0.0625D,
                0.0D, 21.8125D / 16.0D, 0.0D);

        // armature.get() is called while the factory runs, to fetch the toolR joint, so the
        // armature accessor must resolve at that point.
        AttackAnimation animation = new AttackAnimation(0.08F, anticipation, contactStart, contactEnd, recoveryEnd,
                blade, armature.get().toolR, accessor, armature);
        // Every attack built here gets the same two properties: ATTACK_SPEED_FACTOR set to 0 and
        // FIXED_MOVE_DISTANCE set to true.
        animation.addProperty(AnimationProperty.AttackAnimationProperty.ATTACK_SPEED_FACTOR, 0.0F);
        animation.addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, true);
        return animation;
    }

    /**
     * The getters return the fields with a widened wildcard type. The attack, hand-grip and hit
     * accessors have no getter here; only their public fields expose them.
     */
    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> idle() {
        return IDLE;
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> walk() {
        return WALK;
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> run() {
        return RUN;
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> guard() {
        return GUARD;
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> awaken() {
        return AWAKEN;
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> fall() {
        return FALL;
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> death() {
        return DEATH;
    }
}

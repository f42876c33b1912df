/*
 * Defines Durnan's Epic Fight animations and serves as the mod-bus entry point that registers all
 * of the mod's boss animations. On the registry event, one builder in the fritzsrpg namespace goes
 * to Durnan's build, then Vaelorn's, then the Black Crown bosses'. Durnan's build fills the public
 * accessor fields, using movement and attack to configure looping locomotion and attacks with
 * hitboxes. The fields stay null until the event has fired, and the getters simply return them.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.HitAnimation;
import yesman.epicfight.api.animation.types.LongHitAnimation;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.MultiOBBCollider;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.MOD)
public final class DurnanEpicFightAnimations {
    /**
     * Only build assigns these fields; reading them before registration yields null.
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

    private DurnanEpicFightAnimations() {
    }

    @SubscribeEvent
    public static void registerAnimations(AnimationManager.AnimationRegistryEvent event) {
        // Each of the three build calls adds its accessors to this same builder.
        event.newBuilder("fritzsrpg", builder -> {
            build(builder);
            VaelornEpicFightAnimations.build(builder);
            BlackCrownBossAnimations.build(builder);
        });
    }

    private static void build(AnimationManager.AnimationBuilder builder) {
        Armatures.ArmatureAccessor<HumanoidArmature> armature = DurnanEpicFightCompat.DURNAN_ARMATURE;
        IDLE = builder.nextAccessor("entity/durnan/idle", a -> new StaticAnimation(0.2F, true, a, armature));
        // Walk and run differ in transition time and in the factor that scales their play speed.
        WALK = builder.nextAccessor("entity/durnan/walk", a -> movement(a, 0.2F, 4.1639557F));
        RUN = builder.nextAccessor("entity/durnan/run", a -> movement(a, 0.15F, 1.4547414F));
        GUARD = builder.nextAccessor("entity/durnan/guard", a -> new StaticAnimation(0.2F, true, a, armature));
        // The four numbers are anticipation, contact start, contact end and recovery end, in
        // increasing order. The slam's longer anticipation pushes its contact start to 0.42.
        ATTACK_SWEEP = builder.nextAccessor("entity/durnan/attack_sweep", a -> attack(a, 0.16F, 0.28F, 0.54F, 1.05F));
        ATTACK_BACKHAND = builder.nextAccessor("entity/durnan/attack_backhand", a -> attack(a, 0.14F, 0.26F, 0.52F, 1.0F));
        ATTACK_SLAM = builder.nextAccessor("entity/durnan/attack_slam", a -> attack(a, 0.3F, 0.42F, 0.68F, 1.3F));
        // Awaken blends in over 0.25, longer than the other action clips here, and stops movement.
        AWAKEN = builder.nextAccessor("entity/durnan/awaken", a -> {
            ActionAnimation animation = new ActionAnimation(0.25F, a, armature);
            animation.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
            return animation;
        });
        // This looping clip has no getter below, so it can only be reached through its public
        // field.
        HAND_GRIP_DEMO = builder.nextAccessor("entity/durnan/hand_grip_demo", a -> new StaticAnimation(0.2F, true, a, armature));
        SHORT_HIT = builder.nextAccessor("entity/durnan/short_hit", a -> new HitAnimation(0.08F, a, armature));
        LONG_HIT = builder.nextAccessor("entity/durnan/long_hit", a -> new LongHitAnimation(0.1F, a, armature));
        // Flagged as a death animation that also stops movement, like the Black Crown death clip.
        DEATH = builder.nextAccessor("entity/durnan/death", a -> {
            ActionAnimation animation = new ActionAnimation(0.15F, a, armature);
            animation.addProperty(AnimationProperty.ActionAnimationProperty.IS_DEATH_ANIMATION, true);
            animation.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
            return animation;
        });
        FALL = builder.nextAccessor("entity/durnan/fall", a -> new StaticAnimation(0.15F, true, a, armature));
    }

    /**
     * Link animations keep the incoming speed and only the clip itself is scaled. For example,
     * speed 1 on the run clip plays at 1.4547414.
     */
    private static MovementAnimation movement(AnimationManager.AnimationAccessor<? extends MovementAnimation> accessor,
                                              float transitionTime, float strideMultiplier) {
        MovementAnimation animation = new MovementAnimation(transitionTime, true, accessor, DurnanEpicFightCompat.DURNAN_ARMATURE);
        animation.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                (current, patch, speed, previous, time) -> current.isLinkAnimation() ? speed : speed * strideMultiplier);
        return animation;
    }

    /**
     * Every Durnan attack uses the same blade collider on the right tool joint, and this
     * AttackAnimation constructor takes no hand argument. The zero attack speed factor and fixed
     * move distance match the Black Crown attack factory.
     */
    private static AttackAnimation attack(AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor,
                                          float anticipation, float contactStart, float contactEnd, float recoveryEnd) {
        Armatures.ArmatureAccessor<HumanoidArmature> armature = DurnanEpicFightCompat.DURNAN_ARMATURE;
        MultiOBBCollider blade = new MultiOBBCollider(4, 0.1953125D, 0.7718750D, 0.0493750D, 0.0D, 1.05D, 0.0D);
        AttackAnimation animation = new AttackAnimation(0.08F, anticipation, contactStart, contactEnd, recoveryEnd,
                blade, armature.get().toolR, accessor, armature);
        animation.addProperty(AnimationProperty.AttackAnimationProperty.ATTACK_SPEED_FACTOR, 0.0F);
        animation.addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, true);
        return animation;
    }

    /**
     * Each getter widens its field to a StaticAnimation accessor and returns null before
     * registration.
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

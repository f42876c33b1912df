/*
 * Builds and stores an Epic Fight animation set for every boss kind. build runs inside the mod's
 * animation registry builder. It creates one accessor per clip name and records it in a map kept
 * for each kind. clip and clips read that map afterwards, so they only work once build has run.
 * action, movement and attack are the factories the builder lambdas call to configure each
 * animation type, and collider supplies the hitbox values that attack uses.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import com.alrotro.fritzsrpg.entity.boss.BossAction;
import com.alrotro.fritzsrpg.entity.boss.BossKind;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;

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

public final class BlackCrownBossAnimations {
    /**
     * Holds one insertion-ordered map of clip names per kind, filled by build. clip and clips
     * dereference the result of get, so they throw a NullPointerException for a kind whose map has
     * not been stored yet.
     */
    private static final Map<BossKind, Map<String, AnimationManager.AnimationAccessor<? extends StaticAnimation>>> CLIPS = new EnumMap<>(BossKind.class);

    private BlackCrownBossAnimations() {
    }

    /**
     * Every kind gets the same fixed set of clip names: idle, walk, run, guard, one clip per
     * listed BossAction, short_hit, long_hit, death, fall and awaken. Calling build again replaces
     * each kind's map with a new one.
     */
    static void build(AnimationManager.AnimationBuilder builder) {
        for (BossKind kind : BossKind.values()) {
            Armatures.ArmatureAccessor<HumanoidArmature> armature = BlackCrownBossEpicFightCompat.armature(kind);
            Map<String, AnimationManager.AnimationAccessor<? extends StaticAnimation>> clips = new LinkedHashMap<>();
            // The map is stored before it is filled; the later puts still land in the same object.
            CLIPS.put(kind, clips);
            clips.put("idle", builder.nextAccessor(path(kind, "idle"), a -> new StaticAnimation(0.2F, true, a, armature)));
            clips.put("walk", builder.nextAccessor(path(kind, "walk"), a -> movement(kind, a, false)));
            clips.put("run", builder.nextAccessor(path(kind, "run"), a -> movement(kind, a, true)));
            clips.put("guard", builder.nextAccessor(path(kind, "guard"), a -> new StaticAnimation(0.15F, true, a, armature)));
            // Only these four actions get clips. Melee ones become attacks that carry a hitbox,
            // and the rest become action animations that stop movement.
            for (BossAction action : new BossAction[]{BossAction.PRIMARY, BossAction.SECONDARY, BossAction.SPECIAL, BossAction.CAST}) {
                if (kind.melee(action)) {
                    clips.put(action.clip, builder.nextAccessor(path(kind, action.clip), a -> attack(kind, action, a)));
                } else {
                    clips.put(action.clip, builder.nextAccessor(path(kind, action.clip), a -> action(a, kind, false)));
                }
            }
            clips.put("short_hit", builder.nextAccessor(path(kind, "short_hit"), a -> new HitAnimation(0.08F, a, armature)));
            clips.put("long_hit", builder.nextAccessor(path(kind, "long_hit"), a -> new LongHitAnimation(0.1F, a, armature)));
            clips.put("death", builder.nextAccessor(path(kind, "death"), a -> action(a, kind, true)));
            clips.put("fall", builder.nextAccessor(path(kind, "fall"), a -> new StaticAnimation(0.15F, true, a, armature)));
            clips.put("awaken", builder.nextAccessor(path(kind, "awaken"), a -> action(a, kind, false)));
        }
    }

    /**
     * Builds the resource path inside the builder's namespace. For the clip walk the result is
     * entity/, then the kind's id, then /walk.
     */
    private static String path(BossKind kind, String clip) {
        return "entity/" + kind.id + "/" + clip;
    }

    /**
     * Returns null for a clip name that build never stored for this kind.
     */
    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> clip(BossKind kind, String clip) {
        return CLIPS.get(kind).get(clip);
    }

    /**
     * Returns an unmodifiable snapshot; Map.copyOf does not keep the insertion order of the
     * backing LinkedHashMap.
     */
    public static Map<String, AnimationManager.AnimationAccessor<? extends StaticAnimation>> clips(BossKind kind) {
        return Map.copyOf(CLIPS.get(kind));
    }

    /**
     * Shared factory for non-melee actions, awaken and death. All of them stop movement, and only
     * death sets the death flag.
     */
    private static ActionAnimation action(AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor,
                                          BossKind kind, boolean death) {
        ActionAnimation animation = new ActionAnimation(0.08F, accessor, BlackCrownBossEpicFightCompat.armature(kind));
        animation.addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true);
        if (death) {
            animation.addProperty(AnimationProperty.ActionAnimationProperty.IS_DEATH_ANIMATION, true);
        }
        return animation;
    }

    private static MovementAnimation movement(BossKind kind, AnimationManager.AnimationAccessor<? extends MovementAnimation> accessor, boolean run) {
        MovementAnimation animation = new MovementAnimation(run ? 0.15F : 0.2F, true, accessor, BlackCrownBossEpicFightCompat.armature(kind));
        // Multiplier applied to play speed for each kind. Any kind without its own case takes the
        // default pair.
        float stride = switch (kind) {
            case ALDREN -> run ? 2.9031198F : 6.1083746F;
            case VEYRA -> run ? 1.9923371F : 7.1264367F;
            case XARATHOS -> run ? 2.4386208F : 5.1310344F;
            default -> run ? 3.3869731F : 7.1264367F;
        };
        // Link animations, the blends between clips, keep the unscaled speed; only the clip itself
        // is multiplied by the stride.
        animation.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (current, patch, speed, previous, time) ->
                current.isLinkAnimation() ? speed : speed * stride
        );
        return animation;
    }

    private static AttackAnimation attack(BossKind kind, BossAction action, AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor) {
        Armatures.ArmatureAccessor<HumanoidArmature> armature = BlackCrownBossEpicFightCompat.armature(kind);
        double[] box = collider(kind, action);
        MultiOBBCollider collider = new MultiOBBCollider(4, box[0], box[1], box[2], box[3], box[4], box[5]);
        float event = kind.event(action);
        boolean left = kind.offhand(action);
        // Phase times come from the kind's event time. With event 0.5 the window opens at 0.32 and
        // contact runs from 0.44 to 0.7. With event 0.1 the first value clamps from -0.08 to 0.
        // The offhand flag picks both the hand and the left or right tool joint.
        AttackAnimation animation = new AttackAnimation(0.08F, Math.max(0.0F, event - 0.18F), event - 0.06F, event + 0.2F,
                kind.duration(action), left ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, collider,
                left ? armature.get().toolL : armature.get().toolR, accessor, armature);
        // These are the same two properties Durnan's attack factory applies, so both sets of
        // attacks are configured alike.
        animation.addProperty(AnimationProperty.AttackAnimationProperty.ATTACK_SPEED_FACTOR, 0.0F);
        animation.addProperty(AnimationProperty.AttackAnimationProperty.FIXED_MOVE_DISTANCE, true);
        return animation;
    }

    /**
     * Returns a new array on every call, so a caller may modify it. Veyra chooses by whether the
     * action is SECONDARY, Aldren differs only for SPECIAL, and Xarathos uses one box for every
     * action. All other combinations fall through to the default box. attack passes the six values
     * in order to MultiOBBCollider after the count 4.
     */
    public static double[] collider(BossKind kind, BossAction action) {
        if (kind == BossKind.VEYRA) {
            return action == BossAction.SECONDARY
                    ? new double[]{0.14453125D, 0.4375D, 0.04296875D, 0.01171875D, 0.609375D, -0.00390625D}
                    : new double[]{0.09375D, 0.4765625D, 0.04296875D, 0.0D, 0.6484375D, -0.00390625D};
        }
        if (kind == BossKind.ALDREN && action == BossAction.SPECIAL) {
            return new double[]{0.4296875D, 0.90625D, 0.23046875D, 0.0D, 0.125D, -0.23828125D};
        }
        if (kind == BossKind.XARATHOS) {
            return new double[]{0.203125D, 1.06640625D, 0.0625D, 0.0D, 1.34765625D, 0.0D};
        }
        return new double[]{0.1484375D, 0.890625D, 0.05078125D, 0.0D, 1.125D, -0.00390625D};
    }
}

/*
 * Connects each boss kind to Epic Fight's animator. A static block creates one humanoid armature
 * accessor per kind in the mod namespace, and the animation builders look these up through
 * armature. register hooks animator initialisation once. For each boss entity the hook calls
 * install, which binds that kind's clips to living motions. install therefore depends on
 * BlackCrownBossAnimations having built its clips.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;

import java.util.EnumMap;
import java.util.Map;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.animation.InitAnimatorEvent;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

public final class BlackCrownBossEpicFightCompat {
    private static final Map<BossKind, Armatures.ArmatureAccessor<HumanoidArmature>> ARMATURES = new EnumMap<>(BossKind.class);
    /**
     * Only the synchronized register method reads and sets this flag, so the listener is added at
     * most once.
     */
    private static boolean registered;

    static {
        for (BossKind kind : BossKind.values()) {
            // The armature path shares the clip paths' prefix: entity/ followed by the kind id.
            ARMATURES.put(kind, Armatures.ArmatureAccessor.create("fritzsrpg", "entity/" + kind.id, HumanoidArmature::new));
        }
    }

    private BlackCrownBossEpicFightCompat() {
    }

    public static Armatures.ArmatureAccessor<HumanoidArmature> armature(BossKind kind) {
        return ARMATURES.get(kind);
    }

    public static synchronized void register() {
        if (registered) return;
        // Entity patches that are not bosses are ignored; the boss's own kind selects which clip
        // set is installed.
        EpicFightEventHooks.Animation.INIT_ANIMATOR.registerEvent((InitAnimatorEvent event) -> {
            if (event.getEntityPatch().getOriginal() instanceof BlackCrownBossEntity boss) {
                install(event.getAnimator(), boss.kind());
            }
        }, "fritzsrpg:black_crown_animator_fallback", -1000);
        registered = true;
    }

    /**
     * Several motions share clips. CHASE reuses run, JUMP and FALL both use fall, and BLOCK,
     * BLOCK_SHIELD and SPELLCAST all use guard.
     */
    public static void install(Animator animator, BossKind kind) {
        animator.addLivingAnimation(LivingMotions.IDLE, BlackCrownBossAnimations.clip(kind, "idle"));
        animator.addLivingAnimation(LivingMotions.WALK, BlackCrownBossAnimations.clip(kind, "walk"));
        animator.addLivingAnimation(LivingMotions.RUN, BlackCrownBossAnimations.clip(kind, "run"));
        animator.addLivingAnimation(LivingMotions.CHASE, BlackCrownBossAnimations.clip(kind, "run"));
        animator.addLivingAnimation(LivingMotions.JUMP, BlackCrownBossAnimations.clip(kind, "fall"));
        animator.addLivingAnimation(LivingMotions.FALL, BlackCrownBossAnimations.clip(kind, "fall"));
        animator.addLivingAnimation(LivingMotions.DEATH, BlackCrownBossAnimations.clip(kind, "death"));
        animator.addLivingAnimation(LivingMotions.BLOCK, BlackCrownBossAnimations.clip(kind, "guard"));
        animator.addLivingAnimation(LivingMotions.BLOCK_SHIELD, BlackCrownBossAnimations.clip(kind, "guard"));
        animator.addLivingAnimation(LivingMotions.SPELLCAST, BlackCrownBossAnimations.clip(kind, "guard"));
    }
}

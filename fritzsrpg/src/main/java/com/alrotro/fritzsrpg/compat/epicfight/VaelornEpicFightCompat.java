/*
 * Mirrors the Durnan setup for Vaelorn entities. A global animator-init listener fills the
 * living-motion table from VaelornEpicFightAnimations and returns early for any other entity type.
 * A flag under the class lock keeps registration to a single listener.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import com.alrotro.fritzsrpg.entity.VaelornEntity;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.animation.InitAnimatorEvent;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

public final class VaelornEpicFightCompat {
    /**
     * Uses the same entity/gilded_revenant path that all of VaelornEpicFightAnimations' clips are
     * stored under.
     */
    public static final Armatures.ArmatureAccessor<HumanoidArmature> VAELORN_ARMATURE =
            Armatures.ArmatureAccessor.create("fritzsrpg", "entity/gilded_revenant", HumanoidArmature::new);
    /**
     * Touched only inside the synchronized register.
     */
    private static boolean registered;

    private VaelornEpicFightCompat() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        // Registered with its own identifier string and priority -1000, separate from the Durnan
        // listener.
        EpicFightEventHooks.Animation.INIT_ANIMATOR.registerEvent((InitAnimatorEvent event) -> {
            // Other entities keep their animator as it is.
            if (!(event.getEntityPatch().getOriginal() instanceof VaelornEntity)) {
                return;
            }

            Animator animator = event.getAnimator();
            animator.addLivingAnimation(LivingMotions.IDLE, VaelornEpicFightAnimations.idle());
            animator.addLivingAnimation(LivingMotions.WALK, VaelornEpicFightAnimations.walk());
            animator.addLivingAnimation(LivingMotions.RUN, VaelornEpicFightAnimations.run());
            // CHASE reuses run. JUMP shares FALL's clip. Block, shield block and spellcast all map
            // to guard.
            animator.addLivingAnimation(LivingMotions.CHASE, VaelornEpicFightAnimations.run());
            animator.addLivingAnimation(LivingMotions.JUMP, VaelornEpicFightAnimations.fall());
            animator.addLivingAnimation(LivingMotions.FALL, VaelornEpicFightAnimations.fall());
            animator.addLivingAnimation(LivingMotions.DEATH, VaelornEpicFightAnimations.death());
            animator.addLivingAnimation(LivingMotions.BLOCK, VaelornEpicFightAnimations.guard());
            animator.addLivingAnimation(LivingMotions.BLOCK_SHIELD, VaelornEpicFightAnimations.guard());
            animator.addLivingAnimation(LivingMotions.SPELLCAST, VaelornEpicFightAnimations.guard());
        }, "fritzsrpg:vaelorn_animator_fallback", -1000);
        // If registerEvent throws, the flag stays false and a later call retries.
        registered = true;
    }
}

/*
 * Registers a single Epic Fight animator-init listener that fills in the living-motion table for
 * Durnan entities and ignores every other entity. The listener maps eleven motions onto accessors
 * from DurnanEpicFightAnimations, reusing one clip where motions share it. Registration is guarded
 * by a flag under the class lock, so repeated calls add the listener once. DURNAN_ARMATURE names
 * the humanoid skeleton asset at fritzsrpg entity/durnan.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import com.alrotro.fritzsrpg.entity.DurnanEntity;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.animation.InitAnimatorEvent;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

public final class DurnanEpicFightCompat {
    /**
     * Created from a namespace and path with the HumanoidArmature constructor as its factory.
     */
    public static final Armatures.ArmatureAccessor<HumanoidArmature> DURNAN_ARMATURE =
            Armatures.ArmatureAccessor.create("fritzsrpg", "entity/durnan", HumanoidArmature::new);
    /**
     * Only read and written inside the synchronized register, so the class lock guards it.
     */
    private static boolean registered;

    private DurnanEpicFightCompat() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        // The listener is global rather than per entity, so it runs for every animator being
        // initialized. It carries its own identifier string and priority -1000.
        EpicFightEventHooks.Animation.INIT_ANIMATOR.registerEvent((InitAnimatorEvent event) -> {
            // Any non-Durnan patch leaves its animator unchanged.
            if (!(event.getEntityPatch().getOriginal() instanceof DurnanEntity)) {
                return;
            }

            Animator animator = event.getAnimator();
            animator.addLivingAnimation(LivingMotions.IDLE, DurnanEpicFightAnimations.idle());
            animator.addLivingAnimation(LivingMotions.WALK, DurnanEpicFightAnimations.walk());
            animator.addLivingAnimation(LivingMotions.RUN, DurnanEpicFightAnimations.run());
            // CHASE reuses the run clip. JUMP and FALL share the fall clip. BLOCK, BLOCK_SHIELD
            // and SPELLCAST all share guard.
            animator.addLivingAnimation(LivingMotions.CHASE, DurnanEpicFightAnimations.run());
            animator.addLivingAnimation(LivingMotions.JUMP, DurnanEpicFightAnimations.fall());
            animator.addLivingAnimation(LivingMotions.FALL, DurnanEpicFightAnimations.fall());
            animator.addLivingAnimation(LivingMotions.DEATH, DurnanEpicFightAnimations.death());
            animator.addLivingAnimation(LivingMotions.BLOCK, DurnanEpicFightAnimations.guard());
            animator.addLivingAnimation(LivingMotions.BLOCK_SHIELD, DurnanEpicFightAnimations.guard());
            animator.addLivingAnimation(LivingMotions.SPELLCAST, DurnanEpicFightAnimations.guard());
        }, "fritzsrpg:durnan_animator_fallback", -1000);
        // The flag is set only after registerEvent returns, so if registration throws, a later
        // call tries again.
        registered = true;
    }
}

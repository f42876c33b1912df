// Stand-in for Epic Fight's InitAnimatorEvent: only what fritzsrpg calls.
package yesman.epicfight.api.event.types.animation;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class InitAnimatorEvent {
    private final LivingEntityPatch<?> entitypatch;
    private final Animator animator;

    public InitAnimatorEvent(LivingEntityPatch<?> entitypatch, Animator animator) {
        this.entitypatch = entitypatch;
        this.animator = animator;
    }

    public LivingEntityPatch<?> getEntityPatch() {
        return entitypatch;
    }

    public Animator getAnimator() {
        return animator;
    }
}

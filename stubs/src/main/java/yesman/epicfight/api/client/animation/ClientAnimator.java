// Stand-in for Epic Fight's ClientAnimator: only what fritzsrpg calls.
package yesman.epicfight.api.client.animation;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ClientAnimator extends Animator {
    public ClientAnimator(LivingEntityPatch<?> entitypatch) {
        super(entitypatch);
    }

    /** Starts the idle living animation once the table is filled. */
    public void postInit() {
        playAnimation(livingAnimations.get(LivingMotions.IDLE), 0.0F);
    }
}

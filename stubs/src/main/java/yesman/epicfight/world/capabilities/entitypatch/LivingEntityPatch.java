// Stand-in for Epic Fight's LivingEntityPatch: only what fritzsrpg calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.ClientAnimator;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.animation.InitAnimatorEvent;

public class LivingEntityPatch<T extends LivingEntity> {
    protected final T original;
    protected final Animator animator;

    /** Builds the animator (a ClientAnimator on the client side) and fires INIT_ANIMATOR for it. */
    public LivingEntityPatch(T original) {
        this.original = original;
        boolean client = original.level() != null && original.level().isClientSide();
        this.animator = client ? new ClientAnimator(this) : new Animator(this);
        EpicFightEventHooks.Animation.INIT_ANIMATOR.post(new InitAnimatorEvent(this, animator));
        if (animator instanceof ClientAnimator clientAnimator) clientAnimator.postInit();
    }

    public T getOriginal() {
        return original;
    }

    public Animator getAnimator() {
        return animator;
    }

    /** Derived from what the animator is playing and how far it has got. */
    public EntityState getEntityState() {
        AnimationPlayer player = animator.getPlayerFor(null);
        return player.getAnimation().get().getState(player.getElapsedTime());
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        animator.playAnimation(animation, transitionTimeModifier);
    }
}

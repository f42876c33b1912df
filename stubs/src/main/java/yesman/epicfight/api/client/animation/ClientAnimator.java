// Stand-in for Epic Fight's ClientAnimator: only what fritzsrpg calls.
package yesman.epicfight.api.client.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** The client's animator keeps its own living animation table, the one the client plays from. */
public class ClientAnimator extends Animator {
    private final Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> livingAnimations = new HashMap<>();

    public ClientAnimator(LivingEntityPatch<?> entitypatch) {
        super(entitypatch);
    }

    @Override
    public void addLivingAnimation(LivingMotion motion, AssetAccessor<? extends StaticAnimation> animation) {
        if (animation != null) livingAnimations.put(motion, animation);
    }

    /** Starts the idle living animation once the table is filled. */
    public void postInit() {
        playAnimation(livingAnimations.get(LivingMotions.IDLE), 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
    }
}

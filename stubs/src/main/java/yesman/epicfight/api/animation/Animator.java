// Stand-in for Epic Fight's Animator: only what fritzsrpg calls.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class Animator {
    protected final LivingEntityPatch<?> entitypatch;
    protected final Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> livingAnimations = new HashMap<>();
    protected final AnimationPlayer animationPlayer = new AnimationPlayer();

    public Animator(LivingEntityPatch<?> entitypatch) {
        this.entitypatch = entitypatch;
    }

    public void addLivingAnimation(LivingMotion motion, AssetAccessor<? extends StaticAnimation> animation) {
        if (animation != null) livingAnimations.put(motion, animation);
    }

    public AssetAccessor<? extends StaticAnimation> getLivingAnimation(LivingMotion motion, AssetAccessor<? extends StaticAnimation> defaultGetter) {
        return livingAnimations.getOrDefault(motion, defaultGetter);
    }

    /**
     * transitionTimeModifier is ignored and the clip replaces the current one at once. Epic Fight
     * uses it to time the transition into the new animation.
     */
    public void playAnimation(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        animationPlayer.setPlayAnimation(animation);
    }

    /** A single layer here, so every animation shares the one player. */
    public AnimationPlayer getPlayerFor(AssetAccessor<? extends DynamicAnimation> animation) {
        return animationPlayer;
    }

    public LivingEntityPatch<?> getEntityPatch() {
        return entitypatch;
    }

    /** One game tick (1/20 s); on the server an attack clip hits when its contact time comes within the tick. */
    public void tick() {
        DynamicAnimation playing = animationPlayer.getAnimation().get();
        float before = animationPlayer.getElapsedTime();
        float after = before + 0.05F;
        animationPlayer.tick(0.05F);
        if (!(playing instanceof AttackAnimation attack) || entitypatch.getOriginal().level().isClientSide()) return;
        for (AttackAnimation.Phase phase : attack.phases) {
            if ((before == 0.0F || before < phase.contactStart) && phase.contactStart <= after) attack.hit(entitypatch, phase);
        }
    }
}

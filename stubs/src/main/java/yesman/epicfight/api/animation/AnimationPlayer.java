// Stand-in for Epic Fight's AnimationPlayer: only what fritzsrpg calls.
package yesman.epicfight.api.animation;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

public class AnimationPlayer {
    /** What a player holds before anything was played: a still, non-repeating clip. */
    private static final DynamicAnimation EMPTY = new DynamicAnimation(0.0F, false);
    private static final AssetAccessor<DynamicAnimation> EMPTY_ACCESSOR = new AssetAccessor<>() {
        private final ResourceLocation name = ResourceLocation.fromNamespaceAndPath("epicfight", "empty");

        @Override
        public DynamicAnimation get() {
            return EMPTY;
        }

        @Override
        public ResourceLocation registryName() {
            return name;
        }
    };

    private AssetAccessor<? extends DynamicAnimation> animation = EMPTY_ACCESSOR;
    private float elapsedTime;

    public AssetAccessor<? extends DynamicAnimation> getAnimation() {
        return animation;
    }

    public void setPlayAnimation(AssetAccessor<? extends DynamicAnimation> animation) {
        this.animation = animation == null ? EMPTY_ACCESSOR : animation;
        this.elapsedTime = 0.0F;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    /** Advances by deltaTime seconds; a non-repeating clip of known length ends and the player goes back to empty. */
    public void tick(float deltaTime) {
        DynamicAnimation current = animation.get();
        elapsedTime += deltaTime;
        float total = current.getTotalTime();
        if (total > 0.0F && elapsedTime >= total) {
            if (current.isRepeat()) elapsedTime %= total;
            else setPlayAnimation(null);
        }
    }
}

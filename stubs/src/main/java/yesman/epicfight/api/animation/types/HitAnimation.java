// Stand-in for Epic Fight's HitAnimation: only what fritzsrpg calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class HitAnimation extends StaticAnimation {
    public HitAnimation(float transitionTime, AnimationManager.AnimationAccessor<? extends HitAnimation> accessor,
                        AssetAccessor<? extends Armature> armature) {
        super(transitionTime, false, accessor, armature);
    }

    @Override
    public EntityState getState(float elapsedTime) {
        return EntityState.ACTION;
    }
}

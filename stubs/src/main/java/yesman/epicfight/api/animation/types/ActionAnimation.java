// Stand-in for Epic Fight's ActionAnimation: only what fritzsrpg calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class ActionAnimation extends StaticAnimation {
    public ActionAnimation(float transitionTime, AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor,
                           AssetAccessor<? extends Armature> armature) {
        super(transitionTime, false, accessor, armature);
    }

    public <V> ActionAnimation addProperty(AnimationProperty.ActionAnimationProperty<V> property, V value) {
        properties.put(property, value);
        return this;
    }

    @Override
    public EntityState getState(float elapsedTime) {
        return EntityState.ACTION;
    }
}

// Stand-in for GeckoLib's GeoEntity: only what fritzsrpg calls.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
    /** Starts the named triggerable animation of the named controller. */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}

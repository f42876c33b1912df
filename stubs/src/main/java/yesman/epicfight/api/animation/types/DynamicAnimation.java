// Stand-in for Epic Fight's DynamicAnimation: only what fritzsrpg calls.
package yesman.epicfight.api.animation.types;

public class DynamicAnimation {
    protected final float transitionTime;
    protected final boolean isRepeat;
    protected float totalTime;

    public DynamicAnimation(float transitionTime, boolean isRepeat) {
        this.transitionTime = transitionTime;
        this.isRepeat = isRepeat;
    }

    public boolean isLinkAnimation() {
        return false;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    /** Length in seconds; 0 while unknown (the clip data was never loaded). */
    public float getTotalTime() {
        return totalTime;
    }

    public EntityState getState(float elapsedTime) {
        return EntityState.DEFAULT;
    }
}

// Stand-in for GeckoLib's PlayState: only what fritzsrpg calls.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}

// Stand-in for GeckoLib's GeoRenderer: only what fritzsrpg calls.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.animatable.GeoAnimatable;

public interface GeoRenderer<T extends GeoAnimatable> {
}

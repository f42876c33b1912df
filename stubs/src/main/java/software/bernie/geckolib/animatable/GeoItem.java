// Stand-in for GeckoLib's GeoItem: only what fritzsrpg calls.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    /** Called by GeckoLib on the client only, once per item, to collect its render provider. */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}

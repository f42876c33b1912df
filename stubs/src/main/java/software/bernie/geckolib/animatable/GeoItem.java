// Stand-in for GeckoLib's GeoItem: only what fritzsrpg calls.
package software.bernie.geckolib.animatable;

public interface GeoItem extends GeoAnimatable {
}

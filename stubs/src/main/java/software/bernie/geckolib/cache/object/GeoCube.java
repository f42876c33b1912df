// Stand-in for GeckoLib's GeoCube: only the class, which a fritzsrpg mixin names.
package software.bernie.geckolib.cache.object;

public class GeoCube {
}

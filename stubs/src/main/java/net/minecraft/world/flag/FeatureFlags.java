// Stand-in for Minecraft's FeatureFlags: only what fritzsrpg calls.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.of("vanilla");

    private FeatureFlags() {}
}

// Stand-in for Minecraft's FeatureFlagSet: only what fritzsrpg calls.
package net.minecraft.world.flag;

import java.util.Set;

/** A set of enabled experimental-feature names. */
public final class FeatureFlagSet {
    private final Set<String> flags;

    private FeatureFlagSet(Set<String> flags) { this.flags = flags; }

    public static FeatureFlagSet of(String... flags) { return new FeatureFlagSet(Set.of(flags)); }

    @Override
    public boolean equals(Object o) { return o instanceof FeatureFlagSet other && flags.equals(other.flags); }

    @Override
    public int hashCode() { return flags.hashCode(); }
}

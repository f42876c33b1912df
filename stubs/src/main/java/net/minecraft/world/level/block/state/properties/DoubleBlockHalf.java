// Stand-in for Minecraft's DoubleBlockHalf: only what the stand-in's doors need.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER,
    LOWER
}

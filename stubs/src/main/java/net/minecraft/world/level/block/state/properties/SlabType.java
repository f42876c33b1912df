// Stand-in for Minecraft's SlabType: only what the stand-in's slabs need.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP,
    BOTTOM,
    DOUBLE
}

// Stand-in for Minecraft's Half: only what the stand-in's stairs and trapdoors need.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP,
    BOTTOM
}

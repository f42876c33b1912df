// Stand-in for Minecraft's ConfiguredFeature: only what fritzsrpg calls.
package net.minecraft.world.level.levelgen.feature;

// A feature paired with its configuration; world generation is not simulated.
public record ConfiguredFeature<FC, F>(F feature, FC config) {
}

// Stand-in for Minecraft's TreeConfiguration: only what the stand-in's trees need.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.block.state.BlockState;

/**
 * A tree: a straight trunk (one block wide, or two by two for a giant trunk) of baseHeight plus
 * up to heightRandA and heightRandB more blocks, under a blob of foliage (the blob foliage placer's
 * radius, offset and height).
 */
public record TreeConfiguration(BlockState trunk, BlockState foliage, boolean giantTrunk, int baseHeight, int heightRandA,
        int heightRandB, int foliageRadius, int foliageOffset, int foliageHeight) {
}

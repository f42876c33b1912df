// Stand-in for Minecraft's ConfiguredFeature: only what fritzsrpg calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

// A feature paired with its configuration, placed at a position (a sapling's tree, say).
public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
    /**
     * Minecraft's place also takes a WorldGenLevel and a ChunkGenerator; here a Level alone.
     */
    public boolean place(Level level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }
}

// Stand-in for Minecraft's TreeFeature: only what the stand-in's trees need.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

// Places the trunk when the space for it is free (air or leaves), then the foliage into the air
// around its top: layers from the offset down, each a square whose corners are left out at random
// (always on the top layer), as the blob foliage placer does.
public class TreeFeature extends Feature<TreeConfiguration> {
    @Override
    public boolean place(TreeConfiguration config, Level level, RandomSource random, BlockPos origin) {
        int height = config.baseHeight() + random.nextInt(config.heightRandA() + 1) + random.nextInt(config.heightRandB() + 1);
        int width = config.giantTrunk() ? 2 : 1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < width; z++) {
                    BlockPos pos = origin.offset(x, y, z);
                    if (!level.getBlockState(pos).isAir() && !(level.getBlockState(pos).getBlock() instanceof LeavesBlock)) return false;
                }
            }
        }
        // Unlike Minecraft's trunk placers, the block under the trunk is never turned to dirt
        // here.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < width; z++) level.setBlock(origin.offset(x, y, z), config.trunk(), Block.UPDATE_ALL);
            }
        }
        BlockPos top = origin.above(height);
        int extra = width - 1;
        for (int y = config.foliageOffset(); y >= config.foliageOffset() - config.foliageHeight(); y--) {
            int radius = Math.max(config.foliageRadius() - 1 - y / 2, 0);
            for (int x = -radius; x <= radius + extra; x++) {
                for (int z = -radius; z <= radius + extra; z++) {
                    int dx = x > 0 ? x - extra : -x;
                    int dz = z > 0 ? z - extra : -z;
                    if (dx == radius && dz == radius && (random.nextInt(2) == 0 || y == config.foliageOffset())) continue;
                    BlockPos pos = top.offset(x, y, z);
                    if (level.getBlockState(pos).isAir()) level.setBlock(pos, config.foliage(), Block.UPDATE_ALL);
                }
            }
        }
        return true;
    }
}

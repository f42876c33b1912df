// Stand-in for Minecraft's Feature: only what the stand-in's trees need.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

// Something placed into the world from a configuration; false when it can't be placed there.
public abstract class Feature<FC> {
    public static final Feature<TreeConfiguration> TREE = new TreeFeature();

    public abstract boolean place(FC config, Level level, RandomSource random, BlockPos origin);
}

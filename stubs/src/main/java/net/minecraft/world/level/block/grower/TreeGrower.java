// Stand-in for Minecraft's TreeGrower: only what fritzsrpg calls.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

// Picks which configured tree a sapling grows into and places it from the level's configured
// feature registry: the mega tree when the sapling is part of a 2x2 of its kind, else the normal one.
public final class TreeGrower {
    private final String name;
    private final float secondaryChance;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> secondaryMegaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> secondaryTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> secondaryFlowers;

    public TreeGrower(String name, float secondaryChance,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> secondaryMegaTree,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> secondaryTree,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> secondaryFlowers) {
        this.name = name;
        this.secondaryChance = secondaryChance;
        this.megaTree = megaTree;
        this.secondaryMegaTree = secondaryMegaTree;
        this.tree = tree;
        this.secondaryTree = secondaryTree;
        this.flowers = flowers;
        this.secondaryFlowers = secondaryFlowers;
    }

    // The normal (or flower) tree, using the secondary variant with the secondary chance.
    public Optional<ResourceKey<ConfiguredFeature<?, ?>>> getConfiguredFeature(RandomSource random, boolean nearFlowers) {
        boolean secondary = random.nextFloat() < secondaryChance;
        if (nearFlowers) {
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> flower = secondary && secondaryFlowers.isPresent() ? secondaryFlowers : flowers;
            if (flower.isPresent()) return flower;
        }
        return secondary && secondaryTree.isPresent() ? secondaryTree : tree;
    }

    public Optional<ResourceKey<ConfiguredFeature<?, ?>>> getConfiguredMegaFeature(RandomSource random) {
        // Draws a random number even when there is no secondary mega tree. Minecraft's grower
        // draws one only when it is present, so the random sequences can differ.
        return random.nextFloat() < secondaryChance && secondaryMegaTree.isPresent() ? secondaryMegaTree : megaTree;
    }

    // The saplings make way for the tree and come back when it can't be placed.
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        Optional<ResourceKey<ConfiguredFeature<?, ?>>> mega = getConfiguredMegaFeature(random);
        if (mega.isPresent()) {
            for (int i = 0; i >= -1; i--) {
                for (int j = 0; j >= -1; j--) {
                    if (!isTwoByTwoSapling(state, level, pos, i, j)) continue;
                    ConfiguredFeature<?, ?> feature = feature(level, mega.get());
                    if (feature == null) return false;
                    BlockPos corner = pos.offset(i, 0, j);
                    BlockPos[] saplings = {corner, corner.east(), corner.south(), corner.south().east()};
                    for (BlockPos sapling : saplings) level.setBlock(sapling, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
                    if (feature.place(level, random, corner)) return true;
                    for (BlockPos sapling : saplings) level.setBlock(sapling, state, Block.UPDATE_INVISIBLE);
                    return false;
                }
            }
        }
        // Passes false for nearby flowers, so flower variants are never grown here. Minecraft's
        // grower checks for flowers around the sapling first.
        Optional<ResourceKey<ConfiguredFeature<?, ?>>> key = getConfiguredFeature(random, false);
        ConfiguredFeature<?, ?> feature = key.map(k -> feature(level, k)).orElse(null);
        if (feature == null) return false;
        // Clears the spot with air. Minecraft leaves the block of any fluid there, such as water
        // for a waterlogged sapling.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
        if (feature.place(level, random, pos)) return true;
        level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        return false;
    }

    private static ConfiguredFeature<?, ?> feature(ServerLevel level, ResourceKey<ConfiguredFeature<?, ?>> key) {
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(key);
    }

    private static boolean isTwoByTwoSapling(BlockState state, BlockGetter level, BlockPos pos, int x, int z) {
        Block block = state.getBlock();
        return level.getBlockState(pos.offset(x, 0, z)).is(block) && level.getBlockState(pos.offset(x + 1, 0, z)).is(block)
                && level.getBlockState(pos.offset(x, 0, z + 1)).is(block) && level.getBlockState(pos.offset(x + 1, 0, z + 1)).is(block);
    }
}

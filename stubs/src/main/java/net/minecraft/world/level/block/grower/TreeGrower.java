// Stand-in for Minecraft's TreeGrower: only what fritzsrpg calls.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

// Picks which configured tree a sapling grows into; the tree itself is not placed.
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

    public String name() { return name; }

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
        return random.nextFloat() < secondaryChance && secondaryMegaTree.isPresent() ? secondaryMegaTree : megaTree;
    }
}

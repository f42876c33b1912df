// Stand-in for Minecraft's Blocks: only what fritzsrpg calls.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    /**
     * Air is not marked replaceable here and keeps its loot table, unlike Minecraft's air block,
     * which has neither.
     */
    public static final Block AIR = register("air", new AirBlock(Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().mapColor(MapColor.FIRE)
            .noCollission().instabreak().lightLevel(state -> 15)));

    public static final Block OAK_LOG = register("oak_log", log(MapColor.WOOD));

    public static final Block BIRCH_LOG = register("birch_log", log(MapColor.SAND));
    public static final Block BIRCH_PLANKS = register("birch_planks", planks(MapColor.SAND));
    public static final Block BIRCH_LEAVES = register("birch_leaves", new LeavesBlock(leaves()));
    public static final Block BIRCH_STAIRS = register("birch_stairs", new StairBlock(BIRCH_PLANKS.defaultBlockState(), Properties.ofFullCopy(BIRCH_PLANKS)));
    public static final Block BIRCH_SLAB = register("birch_slab", new SlabBlock(Properties.ofFullCopy(BIRCH_PLANKS)));
    public static final Block BIRCH_FENCE = register("birch_fence", new FenceBlock(Properties.ofFullCopy(BIRCH_PLANKS)));
    public static final Block BIRCH_FENCE_GATE = register("birch_fence_gate", new FenceGateBlock(WoodType.BIRCH, Properties.ofFullCopy(BIRCH_PLANKS)));
    public static final Block BIRCH_DOOR = register("birch_door", new DoorBlock(BlockSetType.BIRCH, door(MapColor.SAND)));
    public static final Block BIRCH_TRAPDOOR = register("birch_trapdoor", new TrapDoorBlock(BlockSetType.BIRCH, door(MapColor.SAND)));
    public static final Block BIRCH_BUTTON = register("birch_button", new ButtonBlock(BlockSetType.BIRCH, 30, button()));
    public static final Block BIRCH_PRESSURE_PLATE = register("birch_pressure_plate", new PressurePlateBlock(BlockSetType.BIRCH, plate(MapColor.SAND)));
    public static final Block BIRCH_SAPLING = register("birch_sapling", new SaplingBlock(grower("birch"), sapling()));

    public static final Block DARK_OAK_LOG = register("dark_oak_log", log(MapColor.COLOR_BROWN));
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", planks(MapColor.COLOR_BROWN));
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", new LeavesBlock(leaves()));
    public static final Block DARK_OAK_STAIRS = register("dark_oak_stairs", new StairBlock(DARK_OAK_PLANKS.defaultBlockState(), Properties.ofFullCopy(DARK_OAK_PLANKS)));
    public static final Block DARK_OAK_SLAB = register("dark_oak_slab", new SlabBlock(Properties.ofFullCopy(DARK_OAK_PLANKS)));
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", new FenceBlock(Properties.ofFullCopy(DARK_OAK_PLANKS)));
    public static final Block DARK_OAK_FENCE_GATE = register("dark_oak_fence_gate", new FenceGateBlock(WoodType.DARK_OAK, Properties.ofFullCopy(DARK_OAK_PLANKS)));
    public static final Block DARK_OAK_DOOR = register("dark_oak_door", new DoorBlock(BlockSetType.DARK_OAK, door(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_TRAPDOOR = register("dark_oak_trapdoor", new TrapDoorBlock(BlockSetType.DARK_OAK, door(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_BUTTON = register("dark_oak_button", new ButtonBlock(BlockSetType.DARK_OAK, 30, button()));
    public static final Block DARK_OAK_PRESSURE_PLATE = register("dark_oak_pressure_plate", new PressurePlateBlock(BlockSetType.DARK_OAK, plate(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_SAPLING = register("dark_oak_sapling", new SaplingBlock(grower("dark_oak"), sapling()));

    public static final Block TUFF = register("tuff", new Block(tuff()));
    public static final Block TUFF_STAIRS = register("tuff_stairs", new StairBlock(TUFF.defaultBlockState(), Properties.ofFullCopy(TUFF)));
    public static final Block TUFF_SLAB = register("tuff_slab", new SlabBlock(Properties.ofFullCopy(TUFF)));
    public static final Block TUFF_WALL = register("tuff_wall", new WallBlock(Properties.ofFullCopy(TUFF)));
    public static final Block CHISELED_TUFF = register("chiseled_tuff", new Block(Properties.ofFullCopy(TUFF)));
    public static final Block POLISHED_TUFF = register("polished_tuff", new Block(Properties.ofFullCopy(TUFF).sound(SoundType.POLISHED_TUFF)));
    public static final Block POLISHED_TUFF_STAIRS = register("polished_tuff_stairs", new StairBlock(POLISHED_TUFF.defaultBlockState(), Properties.ofFullCopy(POLISHED_TUFF)));
    public static final Block POLISHED_TUFF_SLAB = register("polished_tuff_slab", new SlabBlock(Properties.ofFullCopy(POLISHED_TUFF)));
    public static final Block POLISHED_TUFF_WALL = register("polished_tuff_wall", new WallBlock(Properties.ofFullCopy(POLISHED_TUFF)));
    public static final Block TUFF_BRICKS = register("tuff_bricks", new Block(Properties.ofFullCopy(TUFF).sound(SoundType.TUFF_BRICKS)));
    public static final Block TUFF_BRICK_STAIRS = register("tuff_brick_stairs", new StairBlock(TUFF_BRICKS.defaultBlockState(), Properties.ofFullCopy(TUFF_BRICKS)));
    public static final Block TUFF_BRICK_SLAB = register("tuff_brick_slab", new SlabBlock(Properties.ofFullCopy(TUFF_BRICKS)));
    public static final Block TUFF_BRICK_WALL = register("tuff_brick_wall", new WallBlock(Properties.ofFullCopy(TUFF_BRICKS)));
    public static final Block CHISELED_TUFF_BRICKS = register("chiseled_tuff_bricks", new Block(Properties.ofFullCopy(TUFF_BRICKS)));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    /**
     * One map colour is used for every axis here, while Minecraft's logs take separate top and
     * side colours.
     */
    private static Block log(MapColor color) {
        return new RotatedPillarBlock(Properties.of().mapColor(color).strength(2.0F).sound(SoundType.WOOD));
    }

    private static Block planks(MapColor color) {
        return new Block(Properties.of().mapColor(color).strength(2.0F, 3.0F).sound(SoundType.WOOD));
    }

    /**
     * Leaves get no random ticks here, while Minecraft's leaves tick randomly so that they can
     * decay.
     */
    private static Properties leaves() {
        return Properties.of().mapColor(MapColor.PLANT).strength(0.2F).sound(SoundType.GRASS).noOcclusion();
    }

    private static Properties door(MapColor color) {
        return Properties.of().mapColor(color).strength(3.0F).sound(SoundType.WOOD).noOcclusion();
    }

    private static Properties button() {
        return Properties.of().noCollission().strength(0.5F).sound(SoundType.WOOD);
    }

    private static Properties plate(MapColor color) {
        return Properties.of().mapColor(color).noCollission().strength(0.5F).sound(SoundType.WOOD);
    }

    private static Properties sapling() {
        return Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.GRASS);
    }

    private static Properties tuff() {
        return Properties.of().mapColor(MapColor.TERRACOTTA_GRAY).sound(SoundType.TUFF)
                .requiresCorrectToolForDrops().strength(1.5F, 6.0F);
    }

    /**
     * Every feature slot is left empty here, while Minecraft's birch and dark oak growers name
     * tree features, with dark oak also naming a large tree.
     */
    private static TreeGrower grower(String name) {
        return new TreeGrower(name, 0.0F, Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty());
    }
}

package com.alrotro.fritzsrpg.registry;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Stairs, slabs and walls derived from the base bricks and tiles in ModBlocks, each paired with a
 * plain block item so it can be held and placed.
 */
public final class ForgeBuildingBlocks {
    /**
     * Uses its own registers under the same mod id as ModBlocks; both must be hooked to the mod
     * bus, and registry names must not clash across the two classes.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");

    /**
     * The supplier runs during block registration, so the base block must already be registered by
     * then. Resolving it at class load instead would fail. Stairs take the base block's default
     * state as their model state and copy all of its properties.
     */
    public static final DeferredBlock ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("ashen_forge_brick_stairs", () -> new StairBlock(ModBlocks.ASHEN_FORGE_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ModBlocks.ASHEN_FORGE_BRICKS.get())));
    /**
     * The block item is registered under the same name as the block, so each block holder needs
     * exactly one item line.
     */
    public static final DeferredItem ASHEN_FORGE_BRICK_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(ASHEN_FORGE_BRICK_STAIRS);
    public static final DeferredBlock ASHEN_FORGE_BRICK_SLAB = BLOCKS.register("ashen_forge_brick_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem ASHEN_FORGE_BRICK_SLAB_ITEM = ITEMS.registerSimpleBlockItem(ASHEN_FORGE_BRICK_SLAB);
    public static final DeferredBlock ASHEN_FORGE_BRICK_WALL = BLOCKS.register("ashen_forge_brick_wall", () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem ASHEN_FORGE_BRICK_WALL_ITEM = ITEMS.registerSimpleBlockItem(ASHEN_FORGE_BRICK_WALL);

    public static final DeferredBlock CRACKED_ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("cracked_ashen_forge_brick_stairs", () -> new StairBlock(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem CRACKED_ASHEN_FORGE_BRICK_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(CRACKED_ASHEN_FORGE_BRICK_STAIRS);
    public static final DeferredBlock CRACKED_ASHEN_FORGE_BRICK_SLAB = BLOCKS.register("cracked_ashen_forge_brick_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem CRACKED_ASHEN_FORGE_BRICK_SLAB_ITEM = ITEMS.registerSimpleBlockItem(CRACKED_ASHEN_FORGE_BRICK_SLAB);
    public static final DeferredBlock CRACKED_ASHEN_FORGE_BRICK_WALL = BLOCKS.register("cracked_ashen_forge_brick_wall", () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem CRACKED_ASHEN_FORGE_BRICK_WALL_ITEM = ITEMS.registerSimpleBlockItem(CRACKED_ASHEN_FORGE_BRICK_WALL);

    public static final DeferredBlock POLISHED_ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("polished_ashen_forge_brick_stairs", () -> new StairBlock(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem POLISHED_ASHEN_FORGE_BRICK_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(POLISHED_ASHEN_FORGE_BRICK_STAIRS);
    public static final DeferredBlock POLISHED_ASHEN_FORGE_BRICK_SLAB = BLOCKS.register("polished_ashen_forge_brick_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem POLISHED_ASHEN_FORGE_BRICK_SLAB_ITEM = ITEMS.registerSimpleBlockItem(POLISHED_ASHEN_FORGE_BRICK_SLAB);
    public static final DeferredBlock POLISHED_ASHEN_FORGE_BRICK_WALL = BLOCKS.register("polished_ashen_forge_brick_wall", () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS.get())));
    public static final DeferredItem POLISHED_ASHEN_FORGE_BRICK_WALL_ITEM = ITEMS.registerSimpleBlockItem(POLISHED_ASHEN_FORGE_BRICK_WALL);

    /**
     * Forge tile has stairs and a slab but no wall, unlike the three brick families above.
     */
    public static final DeferredBlock FORGE_TILE_STAIRS = BLOCKS.register("forge_tile_stairs", () -> new StairBlock(ModBlocks.FORGE_TILE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ModBlocks.FORGE_TILE.get())));
    public static final DeferredItem FORGE_TILE_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(FORGE_TILE_STAIRS);
    public static final DeferredBlock FORGE_TILE_SLAB = BLOCKS.register("forge_tile_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ModBlocks.FORGE_TILE.get())));
    public static final DeferredItem FORGE_TILE_SLAB_ITEM = ITEMS.registerSimpleBlockItem(FORGE_TILE_SLAB);

    private ForgeBuildingBlocks() {
    }

    /**
     * Both registers must be attached to the mod event bus before registration fires, or none of
     * these blocks and items will exist.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}

/*
 * Registers fourteen glowing tuff-family building blocks, each paired with a block item of the
 * same id, and lists those items in the mod's building creative tab. Every block copies the full
 * properties of its matching vanilla tuff block through brightProperties, which then forces light
 * level 15. The static fields fill BLOCKS and ITEMS when the class loads. register must then be
 * called once with the mod event bus so both registers fire and the tab listener is added.
 */
package com.alrotro.fritzsrpg.registry;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AshenTuffBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");

    public static final DeferredBlock<Block> ASHEN_TUFF = block("ashen_tuff", () -> new Block(brightProperties(Blocks.TUFF)));
    /**
     * Stairs take the default state of their base block, resolved with get() inside the supplier.
     * This works only because the base block is declared, and so registered, before its stairs.
     */
    public static final DeferredBlock<Block> ASHEN_TUFF_STAIRS = block("ashen_tuff_stairs", () -> new StairBlock(ASHEN_TUFF.get().defaultBlockState(), brightProperties(Blocks.TUFF_STAIRS)));
    public static final DeferredBlock<Block> ASHEN_TUFF_SLAB = block("ashen_tuff_slab", () -> new SlabBlock(brightProperties(Blocks.TUFF_SLAB)));
    public static final DeferredBlock<Block> ASHEN_TUFF_WALL = block("ashen_tuff_wall", () -> new WallBlock(brightProperties(Blocks.TUFF_WALL)));
    public static final DeferredBlock<Block> CHISELED_ASHEN_TUFF = block("chiseled_ashen_tuff", () -> new Block(brightProperties(Blocks.CHISELED_TUFF)));
    public static final DeferredBlock<Block> POLISHED_ASHEN_TUFF = block("polished_ashen_tuff", () -> new Block(brightProperties(Blocks.POLISHED_TUFF)));
    public static final DeferredBlock<Block> POLISHED_ASHEN_TUFF_STAIRS = block("polished_ashen_tuff_stairs", () -> new StairBlock(POLISHED_ASHEN_TUFF.get().defaultBlockState(), brightProperties(Blocks.POLISHED_TUFF_STAIRS)));
    public static final DeferredBlock<Block> POLISHED_ASHEN_TUFF_SLAB = block("polished_ashen_tuff_slab", () -> new SlabBlock(brightProperties(Blocks.POLISHED_TUFF_SLAB)));
    public static final DeferredBlock<Block> POLISHED_ASHEN_TUFF_WALL = block("polished_ashen_tuff_wall", () -> new WallBlock(brightProperties(Blocks.POLISHED_TUFF_WALL)));
    public static final DeferredBlock<Block> ASHEN_TUFF_BRICKS = block("ashen_tuff_bricks", () -> new Block(brightProperties(Blocks.TUFF_BRICKS)));
    public static final DeferredBlock<Block> ASHEN_TUFF_BRICK_STAIRS = block("ashen_tuff_brick_stairs", () -> new StairBlock(ASHEN_TUFF_BRICKS.get().defaultBlockState(), brightProperties(Blocks.TUFF_BRICK_STAIRS)));
    public static final DeferredBlock<Block> ASHEN_TUFF_BRICK_SLAB = block("ashen_tuff_brick_slab", () -> new SlabBlock(brightProperties(Blocks.TUFF_BRICK_SLAB)));
    public static final DeferredBlock<Block> ASHEN_TUFF_BRICK_WALL = block("ashen_tuff_brick_wall", () -> new WallBlock(brightProperties(Blocks.TUFF_BRICK_WALL)));
    public static final DeferredBlock<Block> CHISELED_ASHEN_TUFF_BRICKS = block("chiseled_ashen_tuff_bricks", () -> new Block(brightProperties(Blocks.CHISELED_TUFF_BRICKS)));

    /**
     * ofFullCopy takes hardness, sound, tool needs and the rest from the vanilla block. The light
     * function ignores the state and returns 15, so slabs, stairs and walls glow at full strength
     * in every shape.
     */
    private static BlockBehaviour.Properties brightProperties(final Block vanillaType) {
        return BlockBehaviour.Properties.ofFullCopy(vanillaType).lightLevel(state -> 15);
    }

    /**
     * Registers the block under id and a plain block item with the same id in ITEMS. This is what
     * makes each block placeable from inventory and puts it in the creative tab.
     */
    private static DeferredBlock<Block> block(final String id, final Supplier<? extends Block> supplier) {
        final DeferredBlock<Block> result = BLOCKS.register(id, supplier);
        ITEMS.registerSimpleBlockItem(result);
        return result;
    }

    public static void register(final IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(AshenTuffBlocks::creativeTab);
    }

    /**
     * Runs for every creative tab being built but adds items only to the building tab. Entries go
     * in ITEMS registration order, so the tab lists the blocks in field order.
     */
    private static void creativeTab(final BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == ModCreativeTabs.BUILDING_TAB.get()) {
            ITEMS.getEntries().forEach(item -> event.accept(item.get()));
        }
    }

    private AshenTuffBlocks() {
    }
}

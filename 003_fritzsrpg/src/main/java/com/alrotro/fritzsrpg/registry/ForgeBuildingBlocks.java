package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.block.ForgeWallBrazierBlock;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ForgeBuildingBlocks {
    /**
     * Blocks and items of this class go into the "fritzsrpg" namespace; both registers must be
     * attached to the mod bus in register() or none of these entries exist.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");

    /**
     * Each supplier runs only when the block registry fires, so reading ModBlocks entries inside
     * it is fine as long as those blocks are registered earlier in the same pass.
     */
    public static final DeferredBlock<Block> ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("ashen_forge_brick_stairs",
            () -> stair(ModBlocks.ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> ASHEN_FORGE_BRICK_SLAB = BLOCKS.register("ashen_forge_brick_slab",
            () -> slab(ModBlocks.ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> ASHEN_FORGE_BRICK_WALL = BLOCKS.register("ashen_forge_brick_wall",
            () -> wall(ModBlocks.ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> CRACKED_ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("cracked_ashen_forge_brick_stairs",
            () -> stair(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> CRACKED_ASHEN_FORGE_BRICK_SLAB = BLOCKS.register("cracked_ashen_forge_brick_slab",
            () -> slab(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> CRACKED_ASHEN_FORGE_BRICK_WALL = BLOCKS.register("cracked_ashen_forge_brick_wall",
            () -> wall(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> POLISHED_ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("polished_ashen_forge_brick_stairs",
            () -> stair(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> POLISHED_ASHEN_FORGE_BRICK_SLAB = BLOCKS.register("polished_ashen_forge_brick_slab",
            () -> slab(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> POLISHED_ASHEN_FORGE_BRICK_WALL = BLOCKS.register("polished_ashen_forge_brick_wall",
            () -> wall(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS));
    public static final DeferredBlock<Block> FORGE_TILE_STAIRS = BLOCKS.register("forge_tile_stairs",
            () -> stair(ModBlocks.FORGE_TILE));
    public static final DeferredBlock<Block> FORGE_TILE_SLAB = BLOCKS.register("forge_tile_slab",
            () -> slab(ModBlocks.FORGE_TILE));

    /**
     * The colored and hanging variants register with no arguments, so they differ from one another
     * only by registry name and assets, not by behavior.
     */
    public static final DeferredBlock<Block> SOULFIRE_FORGE_BRAZIER = BLOCKS.register("soulfire_forge_brazier", ForgeBuildingBlocks::coloredBrazier);
    public static final DeferredBlock<Block> VERDANT_FORGE_BRAZIER = BLOCKS.register("verdant_forge_brazier", ForgeBuildingBlocks::coloredBrazier);
    public static final DeferredBlock<Block> VOIDFLAME_FORGE_BRAZIER = BLOCKS.register("voidflame_forge_brazier", ForgeBuildingBlocks::coloredBrazier);
    /**
     * The description key is passed explicitly because WallTorchBlock would otherwise inherit the
     * standing torch's translation key.
     */
    public static final DeferredBlock<Block> HEARTFORGE_WALL_BRAZIER = BLOCKS.register("heartforge_wall_brazier",
            () -> wallBrazier(ParticleTypes.FLAME, "block.fritzsrpg.heartforge_wall_brazier"));
    public static final DeferredBlock<Block> SOULFIRE_WALL_BRAZIER = BLOCKS.register("soulfire_wall_brazier",
            () -> wallBrazier(ParticleTypes.SOUL_FIRE_FLAME, "block.fritzsrpg.soulfire_wall_brazier"));
    /**
     * The verdant and voidflame wall variants reuse the vanilla happy-villager and witch particles
     * as their flame effect.
     */
    public static final DeferredBlock<Block> VERDANT_WALL_BRAZIER = BLOCKS.register("verdant_wall_brazier",
            () -> wallBrazier(ParticleTypes.HAPPY_VILLAGER, "block.fritzsrpg.verdant_wall_brazier"));
    public static final DeferredBlock<Block> VOIDFLAME_WALL_BRAZIER = BLOCKS.register("voidflame_wall_brazier",
            () -> wallBrazier(ParticleTypes.WITCH, "block.fritzsrpg.voidflame_wall_brazier"));
    public static final DeferredBlock<Block> HEARTFORGE_HANGING_BRAZIER = BLOCKS.register("heartforge_hanging_brazier", ForgeBuildingBlocks::hangingBrazier);
    public static final DeferredBlock<Block> SOULFIRE_HANGING_BRAZIER = BLOCKS.register("soulfire_hanging_brazier", ForgeBuildingBlocks::hangingBrazier);
    public static final DeferredBlock<Block> VERDANT_HANGING_BRAZIER = BLOCKS.register("verdant_hanging_brazier", ForgeBuildingBlocks::hangingBrazier);
    public static final DeferredBlock<Block> VOIDFLAME_HANGING_BRAZIER = BLOCKS.register("voidflame_hanging_brazier", ForgeBuildingBlocks::hangingBrazier);

    /**
     * Every block above has a plain BlockItem with the same registry name; a new block needs a
     * matching line here to be placeable from inventory.
     */
    public static final DeferredItem<BlockItem> ASHEN_FORGE_BRICK_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(ASHEN_FORGE_BRICK_STAIRS);
    public static final DeferredItem<BlockItem> ASHEN_FORGE_BRICK_SLAB_ITEM = ITEMS.registerSimpleBlockItem(ASHEN_FORGE_BRICK_SLAB);
    public static final DeferredItem<BlockItem> ASHEN_FORGE_BRICK_WALL_ITEM = ITEMS.registerSimpleBlockItem(ASHEN_FORGE_BRICK_WALL);
    public static final DeferredItem<BlockItem> CRACKED_ASHEN_FORGE_BRICK_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(CRACKED_ASHEN_FORGE_BRICK_STAIRS);
    public static final DeferredItem<BlockItem> CRACKED_ASHEN_FORGE_BRICK_SLAB_ITEM = ITEMS.registerSimpleBlockItem(CRACKED_ASHEN_FORGE_BRICK_SLAB);
    public static final DeferredItem<BlockItem> CRACKED_ASHEN_FORGE_BRICK_WALL_ITEM = ITEMS.registerSimpleBlockItem(CRACKED_ASHEN_FORGE_BRICK_WALL);
    public static final DeferredItem<BlockItem> POLISHED_ASHEN_FORGE_BRICK_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(POLISHED_ASHEN_FORGE_BRICK_STAIRS);
    public static final DeferredItem<BlockItem> POLISHED_ASHEN_FORGE_BRICK_SLAB_ITEM = ITEMS.registerSimpleBlockItem(POLISHED_ASHEN_FORGE_BRICK_SLAB);
    public static final DeferredItem<BlockItem> POLISHED_ASHEN_FORGE_BRICK_WALL_ITEM = ITEMS.registerSimpleBlockItem(POLISHED_ASHEN_FORGE_BRICK_WALL);
    public static final DeferredItem<BlockItem> FORGE_TILE_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(FORGE_TILE_STAIRS);
    public static final DeferredItem<BlockItem> FORGE_TILE_SLAB_ITEM = ITEMS.registerSimpleBlockItem(FORGE_TILE_SLAB);

    public static final DeferredItem<BlockItem> SOULFIRE_FORGE_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(SOULFIRE_FORGE_BRAZIER);
    public static final DeferredItem<BlockItem> VERDANT_FORGE_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VERDANT_FORGE_BRAZIER);
    public static final DeferredItem<BlockItem> VOIDFLAME_FORGE_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VOIDFLAME_FORGE_BRAZIER);
    public static final DeferredItem<BlockItem> HEARTFORGE_WALL_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(HEARTFORGE_WALL_BRAZIER);
    public static final DeferredItem<BlockItem> SOULFIRE_WALL_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(SOULFIRE_WALL_BRAZIER);
    public static final DeferredItem<BlockItem> VERDANT_WALL_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VERDANT_WALL_BRAZIER);
    public static final DeferredItem<BlockItem> VOIDFLAME_WALL_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VOIDFLAME_WALL_BRAZIER);
    public static final DeferredItem<BlockItem> HEARTFORGE_HANGING_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(HEARTFORGE_HANGING_BRAZIER);
    public static final DeferredItem<BlockItem> SOULFIRE_HANGING_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(SOULFIRE_HANGING_BRAZIER);
    public static final DeferredItem<BlockItem> VERDANT_HANGING_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VERDANT_HANGING_BRAZIER);
    public static final DeferredItem<BlockItem> VOIDFLAME_HANGING_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VOIDFLAME_HANGING_BRAZIER);

    /**
     * Holds only static registry entries and is never instantiated.
     */
    private ForgeBuildingBlocks() {
    }

    /**
     * The stair copies every property of its base block and uses the base block's default state
     * for its shape and rendering, so it must be resolved after the base block.
     */
    private static Block stair(DeferredBlock<Block> source) {
        Block baseBlock = source.get();
        return new StairBlock(baseBlock.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(baseBlock));
    }

    /**
     * The slab copies all properties of the source block, including hardness and sound.
     */
    private static Block slab(DeferredBlock<Block> source) {
        return new SlabBlock(BlockBehaviour.Properties.ofFullCopy(source.get()));
    }

    private static Block wall(DeferredBlock<Block> source) {
        return new WallBlock(BlockBehaviour.Properties.ofFullCopy(source.get()));
    }

    /**
     * A plain full block with brazier properties; it has no flame particles or orientation.
     */
    private static Block coloredBrazier() {
        return new Block(brazierProperties());
    }

    /**
     * The collision box is removed so the wall brazier can be walked past, like a vanilla wall
     * torch.
     */
    private static Block wallBrazier(SimpleParticleType flame, String descriptionId) {
        return new ForgeWallBrazierBlock(flame, brazierProperties().noCollission(), descriptionId);
    }

    /**
     * LanternBlock gives the hanging variants their attach-to-ceiling or stand-on-floor placement.
     */
    private static Block hangingBrazier() {
        return new LanternBlock(brazierProperties());
    }

    /**
     * Starts from a full copy of FORGE_BRAZIER, then forces light level 15 for every state and
     * turns off occlusion so neighboring faces render behind the non-full shapes.
     */
    private static BlockBehaviour.Properties brazierProperties() {
        return BlockBehaviour.Properties.ofFullCopy(ModBlocks.FORGE_BRAZIER.get())
                .lightLevel(state -> 15)
                .noOcclusion();
    }

    /**
     * Both deferred registers and the tab listener must be attached before the mod bus fires
     * registry events; calling this later leaves every entry unregistered.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        modEventBus.addListener(ForgeBuildingBlocks::addCreativeItems);
    }

    /**
     * Runs once per creative tab being built, so the identity check limits these additions to this
     * mod's tab.
     */
    private static void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == ModCreativeTabs.FRITZS_RPG_TAB.get()) {
            // Only the braziers are added here; the stairs, slabs and walls are already listed by
            // the tab's own displayItems and would otherwise show up twice.
            event.accept(SOULFIRE_FORGE_BRAZIER_ITEM.get());
            event.accept(VERDANT_FORGE_BRAZIER_ITEM.get());
            event.accept(VOIDFLAME_FORGE_BRAZIER_ITEM.get());
            event.accept(HEARTFORGE_WALL_BRAZIER_ITEM.get());
            event.accept(SOULFIRE_WALL_BRAZIER_ITEM.get());
            event.accept(VERDANT_WALL_BRAZIER_ITEM.get());
            event.accept(VOIDFLAME_WALL_BRAZIER_ITEM.get());
            event.accept(HEARTFORGE_HANGING_BRAZIER_ITEM.get());
            event.accept(SOULFIRE_HANGING_BRAZIER_ITEM.get());
            event.accept(VERDANT_HANGING_BRAZIER_ITEM.get());
            event.accept(VOIDFLAME_HANGING_BRAZIER_ITEM.get());
        }
    }
}

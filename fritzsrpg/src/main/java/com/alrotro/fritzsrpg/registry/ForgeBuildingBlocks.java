/*
 * Registers the forge trim variants and four brazier families under the fritzsrpg namespace, and
 * pairs each block with a plain block item. Stairs, slabs and walls are built from bricks and tile
 * held in ModBlocks. Every brazier starts from a copy of the ModBlocks forge brazier, so all of
 * them depend on those base blocks already existing. The field suppliers only queue construction:
 * blocks and items are built when the registry events fire, after register(modBus) has attached
 * both registers to the mod bus.
 */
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
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Forge-brick building trim plus brazier families. */
public final class ForgeBuildingBlocks {
  /**
   * Declared before every holder field because static initialisers run top to bottom; if it sat
   * below the first register call, that call would find it still null. It shares the namespace
   * with ModBlocks.BLOCKS but is a separate register, so each must be attached to the bus on its
   * own.
   */
  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");
  /**
   * Same ordering rule as BLOCKS, since the item fields further down call into it while the class
   * initialises.
   */
  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");

  // Stairs, slabs and walls copying the properties of their base block.
  public static final DeferredBlock<Block> ASHEN_FORGE_BRICK_STAIRS = BLOCKS.register("ashen_forge_brick_stairs",
      () -> stair(ModBlocks.ASHEN_FORGE_BRICKS));
  /**
   * Each helper receives the base holder rather than its block, so a base such as
   * ModBlocks.ASHEN_FORGE_BRICKS is looked up only when this supplier runs, and it must already be
   * registered by then.
   */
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
  /**
   * The tile gets stairs and a slab here but no wall.
   */
  public static final DeferredBlock<Block> FORGE_TILE_STAIRS = BLOCKS.register("forge_tile_stairs",
      () -> stair(ModBlocks.FORGE_TILE));
  public static final DeferredBlock<Block> FORGE_TILE_SLAB = BLOCKS.register("forge_tile_slab",
      () -> slab(ModBlocks.FORGE_TILE));

  /**
   * All three forge braziers share coloredBrazier, so in this code they differ only in registry
   * name, not in behaviour or properties.
   */
  public static final DeferredBlock<Block> SOULFIRE_FORGE_BRAZIER = BLOCKS.register("soulfire_forge_brazier",
      ForgeBuildingBlocks::coloredBrazier);
  public static final DeferredBlock<Block> VERDANT_FORGE_BRAZIER = BLOCKS.register("verdant_forge_brazier",
      ForgeBuildingBlocks::coloredBrazier);
  public static final DeferredBlock<Block> VOIDFLAME_FORGE_BRAZIER = BLOCKS.register("voidflame_forge_brazier",
      ForgeBuildingBlocks::coloredBrazier);

  /**
   * Wall braziers are the only family that passes per-block data. The heartforge one, for example,
   * hands ParticleTypes.FLAME and the key block.fritzsrpg.heartforge_wall_brazier to
   * ForgeWallBrazierBlock.
   */
  public static final DeferredBlock<Block> HEARTFORGE_WALL_BRAZIER = BLOCKS.register("heartforge_wall_brazier",
      () -> wallBrazier(ParticleTypes.FLAME, "block.fritzsrpg.heartforge_wall_brazier"));
  public static final DeferredBlock<Block> SOULFIRE_WALL_BRAZIER = BLOCKS.register("soulfire_wall_brazier",
      () -> wallBrazier(ParticleTypes.SOUL_FIRE_FLAME, "block.fritzsrpg.soulfire_wall_brazier"));
  public static final DeferredBlock<Block> VERDANT_WALL_BRAZIER = BLOCKS.register("verdant_wall_brazier",
      () -> wallBrazier(ParticleTypes.HAPPY_VILLAGER, "block.fritzsrpg.verdant_wall_brazier"));
  public static final DeferredBlock<Block> VOIDFLAME_WALL_BRAZIER = BLOCKS.register("voidflame_wall_brazier",
      () -> wallBrazier(ParticleTypes.WITCH, "block.fritzsrpg.voidflame_wall_brazier"));

  /**
   * Hanging braziers are LanternBlock instances, so they take the vanilla lantern's shape and
   * hanging placement instead of acting as full blocks.
   */
  public static final DeferredBlock<Block> HEARTFORGE_HANGING_BRAZIER = BLOCKS.register("heartforge_hanging_brazier",
      ForgeBuildingBlocks::hangingBrazier);
  public static final DeferredBlock<Block> SOULFIRE_HANGING_BRAZIER = BLOCKS.register("soulfire_hanging_brazier",
      ForgeBuildingBlocks::hangingBrazier);
  public static final DeferredBlock<Block> VERDANT_HANGING_BRAZIER = BLOCKS.register("verdant_hanging_brazier",
      ForgeBuildingBlocks::hangingBrazier);
  public static final DeferredBlock<Block> VOIDFLAME_HANGING_BRAZIER = BLOCKS.register("voidflame_hanging_brazier",
      ForgeBuildingBlocks::hangingBrazier);

  /**
   * Lantern braziers are built by coloredBrazier, not hangingBrazier, so they are plain Block
   * instances like the forge braziers above, not LanternBlock.
   */
  public static final DeferredBlock<Block> HEARTFORGE_LANTERN_BRAZIER = BLOCKS.register("heartforge_lantern_brazier",
      ForgeBuildingBlocks::coloredBrazier);
  public static final DeferredBlock<Block> SOULFIRE_LANTERN_BRAZIER = BLOCKS.register("soulfire_lantern_brazier",
      ForgeBuildingBlocks::coloredBrazier);
  public static final DeferredBlock<Block> VERDANT_LANTERN_BRAZIER = BLOCKS.register("verdant_lantern_brazier",
      ForgeBuildingBlocks::coloredBrazier);
  public static final DeferredBlock<Block> VOIDFLAME_LANTERN_BRAZIER = BLOCKS.register("voidflame_lantern_brazier",
      ForgeBuildingBlocks::coloredBrazier);

  /**
   * Each item takes its block holder's registry name and resolves the block only when items are
   * registered. A block added above needs its own line here to get an item from this register.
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
  public static final DeferredItem<BlockItem> HEARTFORGE_LANTERN_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(HEARTFORGE_LANTERN_BRAZIER);
  public static final DeferredItem<BlockItem> SOULFIRE_LANTERN_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(SOULFIRE_LANTERN_BRAZIER);
  public static final DeferredItem<BlockItem> VERDANT_LANTERN_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VERDANT_LANTERN_BRAZIER);
  public static final DeferredItem<BlockItem> VOIDFLAME_LANTERN_BRAZIER_ITEM = ITEMS.registerSimpleBlockItem(VOIDFLAME_LANTERN_BRAZIER);

  private ForgeBuildingBlocks() {
  }

  /**
   * Looks the base block up once, then gives StairBlock both its default state and a full copy of
   * its properties. For the ashen bricks that means hardness 4.5, resistance 9 and stone sound,
   * all taken from forgeStone.
   */
  private static Block stair(final DeferredBlock<Block> base) {
    final Block block = base.get();
    return new StairBlock(block.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(block));
  }

  /**
   * Slabs need only the copied properties; like stair, this relies on the base having been
   * registered before the supplier runs.
   */
  private static Block slab(final DeferredBlock<Block> base) {
    return new SlabBlock(BlockBehaviour.Properties.ofFullCopy(base.get()));
  }

  private static Block wall(final DeferredBlock<Block> base) {
    return new WallBlock(BlockBehaviour.Properties.ofFullCopy(base.get()));
  }

  // Plain full blocks sharing the brazier properties.
  private static Block coloredBrazier() {
    // Each supplier call builds a separate Block, which is what lets several registry names share
    // this one method.
    return new Block(brazierProperties());
  }

  private static Block wallBrazier(final SimpleParticleType flame,
      final String descriptionId) {
    // noCollission is added on top of the shared brazier properties, so wall braziers have no
    // collision box but keep light 15 and the copied strength and sound.
    return new ForgeWallBrazierBlock(flame, brazierProperties().noCollission(), descriptionId);
  }

  private static Block hangingBrazier() {
    // Takes light 15 from brazierProperties, while LanternBlock supplies the lantern shape and
    // hanging state.
    return new LanternBlock(brazierProperties());
  }

  private static BlockBehaviour.Properties brazierProperties() {
    // Copies every property of the forge brazier, including its light of 13, then overrides the
    // light to 15 for every state and sets noOcclusion again explicitly. A fresh Properties is
    // built on each call, so the noCollission that wallBrazier adds does not reach the other
    // families.
    return BlockBehaviour.Properties.ofFullCopy(ModBlocks.FORGE_BRAZIER.get()).lightLevel(state -> 15).noOcclusion();
  }

  /**
   * Until this runs, none of the suppliers above is ever invoked; both registers are attached to
   * the same mod bus.
   */
  public static void register(final IEventBus modBus) {
    BLOCKS.register(modBus);
    ITEMS.register(modBus);
  }
}

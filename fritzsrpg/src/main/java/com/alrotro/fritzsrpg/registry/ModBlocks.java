/*
 * Holds the mod's core block register: five dominion anchors, a trophy bust and the forge
 * architecture blocks, each built from an inline builder or one of four property factories. The
 * ashen bricks, the tile and the forge brazier are the bases that ForgeBuildingBlocks copies for
 * its trim and braziers, so changing their properties also changes those derived blocks. Blocks
 * are created lazily by their suppliers once BLOCKS is attached to an event bus.
 */
package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.block.DominionAnchorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
  /**
   * Kept as the first field so it is initialised before the holder fields that register into it.
   */
  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");

  // Anchors use amethyst sound and are unbreakable (negative hardness).
  public static final DeferredBlock<Block> ASHEN_ANCHOR = BLOCKS.register("ashen_anchor",
      () -> new DominionAnchorBlock(anchorProperties()));
  /**
   * All five anchors use the same DominionAnchorBlock class with identical properties, so only the
   * registry name tells them apart here.
   */
  public static final DeferredBlock<Block> TIMELESS_ANCHOR = BLOCKS.register("timeless_anchor",
      () -> new DominionAnchorBlock(anchorProperties()));
  public static final DeferredBlock<Block> CELESTIAL_ANCHOR = BLOCKS.register("celestial_anchor",
      () -> new DominionAnchorBlock(anchorProperties()));
  public static final DeferredBlock<Block> VOID_ANCHOR = BLOCKS.register("void_anchor",
      () -> new DominionAnchorBlock(anchorProperties()));
  public static final DeferredBlock<Block> THRONE_ANCHOR = BLOCKS.register("throne_anchor",
      () -> new DominionAnchorBlock(anchorProperties()));

  /**
   * Unlike the anchors, the bust can be broken: hardness 3 and blast resistance 6. noOcclusion
   * stops it from culling the faces of adjacent blocks.
   */
  public static final DeferredBlock<Block> DURNANS_TROPHY_BUST = BLOCKS.register("durnans_trophy_bust",
      () -> new Block(BlockBehaviour.Properties.of()
          .mapColor(MapColor.COLOR_BLACK)
          .strength(3.0F, 6.0F)
          .sound(SoundType.AMETHYST)
          .noOcclusion()));

  // -------------------------------------------------------------------------
  // Forge architecture blocks.
  // -------------------------------------------------------------------------

  public static final DeferredBlock<Block> ASHEN_FORGE_BRICKS = BLOCKS.register("ashen_forge_bricks",
      () -> new Block(forgeStone()));
  public static final DeferredBlock<Block> CRACKED_ASHEN_FORGE_BRICKS = BLOCKS.register("cracked_ashen_forge_bricks",
      () -> new Block(forgeStone()));
  public static final DeferredBlock<Block> POLISHED_ASHEN_FORGE_BRICKS = BLOCKS.register("polished_ashen_forge_bricks",
      () -> new Block(forgeStone()));
  public static final DeferredBlock<Block> RUNED_FORGE_BLOCK = BLOCKS.register("runed_forge_block",
      () -> new Block(runedStone()));
  public static final DeferredBlock<Block> DWARVEN_PILLAR = BLOCKS.register("dwarven_pillar",
      () -> new Block(forgeStone()));
  public static final DeferredBlock<Block> FORGE_TILE = BLOCKS.register("forge_tile",
      () -> new Block(forgeStone()));
  public static final DeferredBlock<Block> FORGE_GRATE = BLOCKS.register("forge_grate",
      () -> new Block(forgeMetal()));
  /**
   * Lit at 13 here. The braziers in ForgeBuildingBlocks copy these properties and raise the light
   * to 15.
   */
  public static final DeferredBlock<Block> FORGE_BRAZIER = BLOCKS.register("forge_brazier",
      () -> new Block(forgeMetal().lightLevel(state -> 13).noOcclusion()));
  public static final DeferredBlock<Block> OATHBOUND_EMBLEM = BLOCKS.register("oathbound_emblem",
      () -> new Block(runedStone()));
  public static final DeferredBlock<Block> ANCIENT_ANVIL_PEDESTAL = BLOCKS.register("ancient_anvil_pedestal",
      () -> new Block(forgeMetal()));

  /**
   * The 3,600,000 blast resistance keeps explosions from removing an anchor, and every anchor
   * state gives light level 8.
   */
  private static BlockBehaviour.Properties anchorProperties() {
    return BlockBehaviour.Properties.of()
        .mapColor(MapColor.COLOR_BLACK)
        .strength(-1.0F, 3_600_000.0F)
        .sound(SoundType.AMETHYST)
        .lightLevel(state -> 8)
        .noOcclusion();
  }

  /**
   * Each factory returns a new Properties object, so extra settings chained onto one result, as
   * FORGE_BRAZIER does with forgeMetal, affect only that block.
   */
  private static BlockBehaviour.Properties forgeStone() {
    return BlockBehaviour.Properties.of()
        .mapColor(MapColor.COLOR_BLACK)
        .strength(4.5F, 9.0F)
        .sound(SoundType.STONE);
  }

  /**
   * Runed blocks glow at light 3 and are slightly harder than forge stone, with hardness 5.0
   * against 4.5 and resistance 12 against 9.
   */
  private static BlockBehaviour.Properties runedStone() {
    return BlockBehaviour.Properties.of()
        .mapColor(MapColor.COLOR_RED)
        .strength(5.0F, 12.0F)
        .sound(SoundType.STONE)
        .lightLevel(state -> 3);
  }

  /**
   * Metal blocks are the hardest breakable blocks in this class, at hardness 5.5 and resistance
   * 12.
   */
  private static BlockBehaviour.Properties forgeMetal() {
    return BlockBehaviour.Properties.of()
        .mapColor(MapColor.METAL)
        .strength(5.5F, 12.0F)
        .sound(SoundType.METAL);
  }

  private ModBlocks() {
  }
}

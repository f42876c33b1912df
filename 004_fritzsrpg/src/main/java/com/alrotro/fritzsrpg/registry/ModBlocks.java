package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.block.DominionAnchorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers only blocks; no block items are created here, so any that need one must get it
 * elsewhere.
 */
public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");

    /**
     * Each anchor builds a fresh Properties object, because the builder is mutable and sharing one
     * would let changes leak between blocks.
     */
    public static final DeferredBlock<Block> ASHEN_ANCHOR = BLOCKS.register("ashen_anchor", () -> new DominionAnchorBlock(anchorProperties()));
    public static final DeferredBlock<Block> TIMELESS_ANCHOR = BLOCKS.register("timeless_anchor", () -> new DominionAnchorBlock(anchorProperties()));
    public static final DeferredBlock<Block> CELESTIAL_ANCHOR = BLOCKS.register("celestial_anchor", () -> new DominionAnchorBlock(anchorProperties()));
    public static final DeferredBlock<Block> VOID_ANCHOR = BLOCKS.register("void_anchor", () -> new DominionAnchorBlock(anchorProperties()));
    public static final DeferredBlock<Block> THRONE_ANCHOR = BLOCKS.register("throne_anchor", () -> new DominionAnchorBlock(anchorProperties()));

    /**
     * Uses the anchor block class but with normal breakable strength, so the bust can be mined,
     * unlike the anchors.
     */
    public static final DeferredBlock<Block> DURNANS_TROPHY_BUST = BLOCKS.register("durnans_trophy_bust", () -> new DominionAnchorBlock(BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BLACK)
            .strength(3.0F, 6.0F)
            .sound(SoundType.AMETHYST)
            .noOcclusion()));

    public static final DeferredBlock<Block> ASHEN_FORGE_BRICKS = BLOCKS.register("ashen_forge_bricks", () -> new Block(forgeStone()));
    public static final DeferredBlock<Block> CRACKED_ASHEN_FORGE_BRICKS = BLOCKS.register("cracked_ashen_forge_bricks", () -> new Block(forgeStone()));
    public static final DeferredBlock<Block> POLISHED_ASHEN_FORGE_BRICKS = BLOCKS.register("polished_ashen_forge_bricks", () -> new Block(forgeStone()));
    public static final DeferredBlock<Block> RUNED_FORGE_BLOCK = BLOCKS.register("runed_forge_block", () -> new Block(runedStone()));
    public static final DeferredBlock<Block> DWARVEN_PILLAR = BLOCKS.register("dwarven_pillar", () -> new Block(forgeStone()));
    public static final DeferredBlock<Block> FORGE_TILE = BLOCKS.register("forge_tile", () -> new Block(forgeStone()));
    public static final DeferredBlock<Block> FORGE_GRATE = BLOCKS.register("forge_grate", () -> new Block(forgeMetal()));
    /**
     * lightLevel and noOcclusion are chained on a fresh forgeMetal() result, so the other metal
     * blocks are not affected.
     */
    public static final DeferredBlock<Block> FORGE_BRAZIER = BLOCKS.register("forge_brazier", () -> new Block(forgeMetal().lightLevel(state -> 13).noOcclusion()));
    public static final DeferredBlock<Block> OATHBOUND_EMBLEM = BLOCKS.register("oathbound_emblem", () -> new Block(runedStone()));
    public static final DeferredBlock<Block> ANCIENT_ANVIL_PEDESTAL = BLOCKS.register("ancient_anvil_pedestal", () -> new Block(forgeMetal()));

    private ModBlocks() {
    }

    /**
     * Hardness -1 makes the block unbreakable by players in survival, and the large resistance
     * makes it immune to explosions. noOcclusion keeps neighbouring faces rendered around the
     * anchor's model.
     */
    private static BlockBehaviour.Properties anchorProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_BLACK)
                .strength(-1.0F, 3_600_000.0F)
                .sound(SoundType.AMETHYST)
                .lightLevel(state -> 8)
                .noOcclusion();
    }

    private static BlockBehaviour.Properties forgeStone() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_BLACK)
                .strength(4.5F, 9.0F)
                .sound(SoundType.STONE);
    }

    /**
     * Emits light level 3 in every state, so runed blocks glow faintly.
     */
    private static BlockBehaviour.Properties runedStone() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_RED)
                .strength(5.0F, 12.0F)
                .sound(SoundType.STONE)
                .lightLevel(state -> 3);
    }

    private static BlockBehaviour.Properties forgeMetal() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(5.5F, 12.0F)
                .sound(SoundType.METAL);
    }
}

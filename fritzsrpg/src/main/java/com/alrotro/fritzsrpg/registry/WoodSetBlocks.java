/*
 * Registers three wood sets under the "fritzsrpg" namespace: mirwood oak and ashen mirwood copy
 * dark oak, and white willow copies birch. Each set has twelve blocks and a matching block item,
 * all held in two NeoForge deferred registers. Static fields initialize top to bottom:
 * configured-feature keys first, then the tree growers built from them, then block suppliers, then
 * items that wrap the deferred blocks. Nothing is built until register attaches both registers to
 * the mod event bus and the registry event runs the suppliers.
 */
package com.alrotro.fritzsrpg.registry;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WoodSetBlocks {

    /**
     * Block entries are added here as each block field initializes. The namespace must match the
     * one used by feature, or saplings and blocks end up under different namespaces.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");
    /**
     * Holds one simple block item per block; each entry is added by item and reuses the block's
     * path.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");

    /**
     * These keys only name configured features in the fritzsrpg namespace; the feature definitions
     * are looked up by key when a sapling grows. They are declared above the growers because the
     * grower initializers read them and would see null if the order were swapped.
     */
    private static final ResourceKey<ConfiguredFeature<?, ?>> MIRWOOD_OAK_TREE = feature("mirwood_oak_tree");
    private static final ResourceKey<ConfiguredFeature<?, ?>> MIRWOOD_OAK_TREE_ALT = feature("mirwood_oak_tree_alt");
    private static final ResourceKey<ConfiguredFeature<?, ?>> MIRWOOD_OAK_MEGA_TREE = feature("mirwood_oak_mega_tree");
    private static final ResourceKey<ConfiguredFeature<?, ?>> MIRWOOD_OAK_MEGA_TREE_ALT = feature("mirwood_oak_mega_tree_alt");
    private static final ResourceKey<ConfiguredFeature<?, ?>> WHITE_WILLOW_TREE = feature("white_willow_tree");
    private static final ResourceKey<ConfiguredFeature<?, ?>> WHITE_WILLOW_TREE_ALT = feature("white_willow_tree_alt");
    private static final ResourceKey<ConfiguredFeature<?, ?>> WHITE_WILLOW_MEGA_TREE = feature("white_willow_mega_tree");
    private static final ResourceKey<ConfiguredFeature<?, ?>> WHITE_WILLOW_MEGA_TREE_ALT = feature("white_willow_mega_tree_alt");
    private static final ResourceKey<ConfiguredFeature<?, ?>> ASHEN_MIRWOOD_TREE = feature("ashen_mirwood_tree");
    private static final ResourceKey<ConfiguredFeature<?, ?>> ASHEN_MIRWOOD_TREE_ALT = feature("ashen_mirwood_tree_alt");
    private static final ResourceKey<ConfiguredFeature<?, ?>> ASHEN_MIRWOOD_MEGA_TREE = feature("ashen_mirwood_mega_tree");
    private static final ResourceKey<ConfiguredFeature<?, ?>> ASHEN_MIRWOOD_MEGA_TREE_ALT = feature("ashen_mirwood_mega_tree_alt");

    /**
     * The four keys are passed in the order mega, mega alt, normal, normal alt. The growers must
     * come after the keys and before the sapling suppliers that capture them.
     */
    private static final TreeGrower MIRWOOD_OAK_GROWER = grower(
            "mirwood_oak",
            0.34f,
            MIRWOOD_OAK_MEGA_TREE,
            MIRWOOD_OAK_MEGA_TREE_ALT,
            MIRWOOD_OAK_TREE,
            MIRWOOD_OAK_TREE_ALT
    );
    /**
     * A 0.38 secondary chance makes white willow the most likely of the three sets to pick its
     * _alt variant.
     */
    private static final TreeGrower WHITE_WILLOW_GROWER = grower(
            "white_willow",
            0.38f,
            WHITE_WILLOW_MEGA_TREE,
            WHITE_WILLOW_MEGA_TREE_ALT,
            WHITE_WILLOW_TREE,
            WHITE_WILLOW_TREE_ALT
    );
    /**
     * At 0.30, about 30 of every 100 ashen mirwood growths pick an _alt feature.
     */
    private static final TreeGrower ASHEN_MIRWOOD_GROWER = grower(
            "ashen_mirwood",
            0.30f,
            ASHEN_MIRWOOD_MEGA_TREE,
            ASHEN_MIRWOOD_MEGA_TREE_ALT,
            ASHEN_MIRWOOD_TREE,
            ASHEN_MIRWOOD_TREE_ALT
    );

    /**
     * RotatedPillarBlock gives the log an axis property, so its orientation follows the face it is
     * placed against; the rest of its behaviour is copied from dark oak log.
     */
    public static final DeferredBlock<Block> MIRWOOD_OAK_LOG = block(
            "mirwood_oak_log",
            () -> new RotatedPillarBlock(copy(Blocks.DARK_OAK_LOG))
    );
    public static final DeferredBlock<Block> MIRWOOD_OAK_PLANKS = block(
            "mirwood_oak_planks",
            () -> new Block(copy(Blocks.DARK_OAK_PLANKS))
    );
    public static final DeferredBlock<Block> MIRWOOD_OAK_LEAVES = block(
            "mirwood_oak_leaves",
            () -> new LeavesBlock(copy(Blocks.DARK_OAK_LEAVES))
    );
    /**
     * Stairs take a base block state, so the supplier resolves the planks lazily, only when BLOCKS
     * runs it. This relies on the planks entry having been added to BLOCKS earlier. Resolving the
     * planks outside the lambda would fail during class initialization, because no block is bound
     * yet at that point.
     */
    public static final DeferredBlock<Block> MIRWOOD_OAK_STAIRS = block(
            "mirwood_oak_stairs",
            () -> new StairBlock(resolve(MIRWOOD_OAK_PLANKS).defaultBlockState(), copy(Blocks.DARK_OAK_STAIRS))
    );
    public static final DeferredBlock<Block> MIRWOOD_OAK_SLAB = block(
            "mirwood_oak_slab",
            () -> new SlabBlock(copy(Blocks.DARK_OAK_SLAB))
    );
    public static final DeferredBlock<Block> MIRWOOD_OAK_FENCE = block(
            "mirwood_oak_fence",
            () -> new FenceBlock(copy(Blocks.DARK_OAK_FENCE))
    );
    /**
     * WoodType.DARK_OAK sets the gate's open and close sounds to dark oak's, independent of the
     * copied properties.
     */
    public static final DeferredBlock<Block> MIRWOOD_OAK_FENCE_GATE = block(
            "mirwood_oak_fence_gate",
            () -> new FenceGateBlock(WoodType.DARK_OAK, copy(Blocks.DARK_OAK_FENCE_GATE))
    );
    /**
     * BlockSetType.DARK_OAK supplies the door's sounds and whether a hand can open it; the copied
     * properties cover strength and the rest.
     */
    public static final DeferredBlock<Block> MIRWOOD_OAK_DOOR = block(
            "mirwood_oak_door",
            () -> new DoorBlock(BlockSetType.DARK_OAK, copy(Blocks.DARK_OAK_DOOR))
    );
    public static final DeferredBlock<Block> MIRWOOD_OAK_TRAPDOOR = block(
            "mirwood_oak_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.DARK_OAK, copy(Blocks.DARK_OAK_TRAPDOOR))
    );
    /**
     * 30 is how many ticks the button stays pressed after use, which is 1.5 seconds at 20 ticks
     * per second, the same as vanilla wooden buttons.
     */
    public static final DeferredBlock<Block> MIRWOOD_OAK_BUTTON = block(
            "mirwood_oak_button",
            () -> new ButtonBlock(BlockSetType.DARK_OAK, 30, copy(Blocks.DARK_OAK_BUTTON))
    );
    public static final DeferredBlock<Block> MIRWOOD_OAK_PRESSURE_PLATE = block(
            "mirwood_oak_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.DARK_OAK, copy(Blocks.DARK_OAK_PRESSURE_PLATE))
    );
    /**
     * The sapling grows through MIRWOOD_OAK_GROWER. Its properties are copied from the dark oak
     * sapling, so random ticking and instant breaking carry over.
     */
    public static final DeferredBlock<Block> MIRWOOD_OAK_SAPLING = block(
            "mirwood_oak_sapling",
            () -> new SaplingBlock(MIRWOOD_OAK_GROWER, copy(Blocks.DARK_OAK_SAPLING))
    );

    /**
     * White willow mirrors the mirwood oak layout but copies every birch counterpart. It uses
     * WoodType.BIRCH and BlockSetType.BIRCH wherever a type is required.
     */
    public static final DeferredBlock<Block> WHITE_WILLOW_LOG = block(
            "white_willow_log",
            () -> new RotatedPillarBlock(copy(Blocks.BIRCH_LOG))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_PLANKS = block(
            "white_willow_planks",
            () -> new Block(copy(Blocks.BIRCH_PLANKS))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_LEAVES = block(
            "white_willow_leaves",
            () -> new LeavesBlock(copy(Blocks.BIRCH_LEAVES))
    );
    /**
     * Stairs resolve white willow planks lazily, for the same ordering reason as the mirwood oak
     * stairs.
     */
    public static final DeferredBlock<Block> WHITE_WILLOW_STAIRS = block(
            "white_willow_stairs",
            () -> new StairBlock(resolve(WHITE_WILLOW_PLANKS).defaultBlockState(), copy(Blocks.BIRCH_STAIRS))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_SLAB = block(
            "white_willow_slab",
            () -> new SlabBlock(copy(Blocks.BIRCH_SLAB))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_FENCE = block(
            "white_willow_fence",
            () -> new FenceBlock(copy(Blocks.BIRCH_FENCE))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_FENCE_GATE = block(
            "white_willow_fence_gate",
            () -> new FenceGateBlock(WoodType.BIRCH, copy(Blocks.BIRCH_FENCE_GATE))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_DOOR = block(
            "white_willow_door",
            () -> new DoorBlock(BlockSetType.BIRCH, copy(Blocks.BIRCH_DOOR))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_TRAPDOOR = block(
            "white_willow_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.BIRCH, copy(Blocks.BIRCH_TRAPDOOR))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_BUTTON = block(
            "white_willow_button",
            () -> new ButtonBlock(BlockSetType.BIRCH, 30, copy(Blocks.BIRCH_BUTTON))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_PRESSURE_PLATE = block(
            "white_willow_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.BIRCH, copy(Blocks.BIRCH_PRESSURE_PLATE))
    );
    public static final DeferredBlock<Block> WHITE_WILLOW_SAPLING = block(
            "white_willow_sapling",
            () -> new SaplingBlock(WHITE_WILLOW_GROWER, copy(Blocks.BIRCH_SAPLING))
    );

    /**
     * Ashen mirwood copies the same dark oak sources as mirwood oak. It differs only in its
     * registry names and in its grower, which has its own feature keys and chance.
     */
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_LOG = block(
            "ashen_mirwood_log",
            () -> new RotatedPillarBlock(copy(Blocks.DARK_OAK_LOG))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_PLANKS = block(
            "ashen_mirwood_planks",
            () -> new Block(copy(Blocks.DARK_OAK_PLANKS))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_LEAVES = block(
            "ashen_mirwood_leaves",
            () -> new LeavesBlock(copy(Blocks.DARK_OAK_LEAVES))
    );
    /**
     * Stairs resolve ashen mirwood planks lazily inside the supplier, relying on the planks being
     * added to BLOCKS first.
     */
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_STAIRS = block(
            "ashen_mirwood_stairs",
            () -> new StairBlock(resolve(ASHEN_MIRWOOD_PLANKS).defaultBlockState(), copy(Blocks.DARK_OAK_STAIRS))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_SLAB = block(
            "ashen_mirwood_slab",
            () -> new SlabBlock(copy(Blocks.DARK_OAK_SLAB))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_FENCE = block(
            "ashen_mirwood_fence",
            () -> new FenceBlock(copy(Blocks.DARK_OAK_FENCE))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_FENCE_GATE = block(
            "ashen_mirwood_fence_gate",
            () -> new FenceGateBlock(WoodType.DARK_OAK, copy(Blocks.DARK_OAK_FENCE_GATE))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_DOOR = block(
            "ashen_mirwood_door",
            () -> new DoorBlock(BlockSetType.DARK_OAK, copy(Blocks.DARK_OAK_DOOR))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_TRAPDOOR = block(
            "ashen_mirwood_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.DARK_OAK, copy(Blocks.DARK_OAK_TRAPDOOR))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_BUTTON = block(
            "ashen_mirwood_button",
            () -> new ButtonBlock(BlockSetType.DARK_OAK, 30, copy(Blocks.DARK_OAK_BUTTON))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_PRESSURE_PLATE = block(
            "ashen_mirwood_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.DARK_OAK, copy(Blocks.DARK_OAK_PRESSURE_PLATE))
    );
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_SAPLING = block(
            "ashen_mirwood_sapling",
            () -> new SaplingBlock(ASHEN_MIRWOOD_GROWER, copy(Blocks.DARK_OAK_SAPLING))
    );

    /**
     * Item fields must come after the block fields they wrap, because each call passes an
     * already-created DeferredBlock. Each item takes its registry path from its block, e.g.
     * mirwood_oak_log.
     */
    public static final DeferredItem<?> MIRWOOD_OAK_LOG_ITEM = item(MIRWOOD_OAK_LOG);
    public static final DeferredItem<?> MIRWOOD_OAK_PLANKS_ITEM = item(MIRWOOD_OAK_PLANKS);
    public static final DeferredItem<?> MIRWOOD_OAK_LEAVES_ITEM = item(MIRWOOD_OAK_LEAVES);
    public static final DeferredItem<?> MIRWOOD_OAK_STAIRS_ITEM = item(MIRWOOD_OAK_STAIRS);
    public static final DeferredItem<?> MIRWOOD_OAK_SLAB_ITEM = item(MIRWOOD_OAK_SLAB);
    public static final DeferredItem<?> MIRWOOD_OAK_FENCE_ITEM = item(MIRWOOD_OAK_FENCE);
    public static final DeferredItem<?> MIRWOOD_OAK_FENCE_GATE_ITEM = item(MIRWOOD_OAK_FENCE_GATE);
    public static final DeferredItem<?> MIRWOOD_OAK_DOOR_ITEM = item(MIRWOOD_OAK_DOOR);
    public static final DeferredItem<?> MIRWOOD_OAK_TRAPDOOR_ITEM = item(MIRWOOD_OAK_TRAPDOOR);
    public static final DeferredItem<?> MIRWOOD_OAK_BUTTON_ITEM = item(MIRWOOD_OAK_BUTTON);
    public static final DeferredItem<?> MIRWOOD_OAK_PRESSURE_PLATE_ITEM = item(MIRWOOD_OAK_PRESSURE_PLATE);
    public static final DeferredItem<?> MIRWOOD_OAK_SAPLING_ITEM = item(MIRWOOD_OAK_SAPLING);

    /**
     * White willow items follow the block order of the set: log, planks, leaves, stairs, slab,
     * fence, gate, door, trapdoor, button, plate, sapling.
     */
    public static final DeferredItem<?> WHITE_WILLOW_LOG_ITEM = item(WHITE_WILLOW_LOG);
    public static final DeferredItem<?> WHITE_WILLOW_PLANKS_ITEM = item(WHITE_WILLOW_PLANKS);
    public static final DeferredItem<?> WHITE_WILLOW_LEAVES_ITEM = item(WHITE_WILLOW_LEAVES);
    public static final DeferredItem<?> WHITE_WILLOW_STAIRS_ITEM = item(WHITE_WILLOW_STAIRS);
    public static final DeferredItem<?> WHITE_WILLOW_SLAB_ITEM = item(WHITE_WILLOW_SLAB);
    public static final DeferredItem<?> WHITE_WILLOW_FENCE_ITEM = item(WHITE_WILLOW_FENCE);
    public static final DeferredItem<?> WHITE_WILLOW_FENCE_GATE_ITEM = item(WHITE_WILLOW_FENCE_GATE);
    public static final DeferredItem<?> WHITE_WILLOW_DOOR_ITEM = item(WHITE_WILLOW_DOOR);
    public static final DeferredItem<?> WHITE_WILLOW_TRAPDOOR_ITEM = item(WHITE_WILLOW_TRAPDOOR);
    public static final DeferredItem<?> WHITE_WILLOW_BUTTON_ITEM = item(WHITE_WILLOW_BUTTON);
    public static final DeferredItem<?> WHITE_WILLOW_PRESSURE_PLATE_ITEM = item(WHITE_WILLOW_PRESSURE_PLATE);
    public static final DeferredItem<?> WHITE_WILLOW_SAPLING_ITEM = item(WHITE_WILLOW_SAPLING);

    /**
     * Ashen mirwood items complete the 36 item entries, one per block declared above.
     */
    public static final DeferredItem<?> ASHEN_MIRWOOD_LOG_ITEM = item(ASHEN_MIRWOOD_LOG);
    public static final DeferredItem<?> ASHEN_MIRWOOD_PLANKS_ITEM = item(ASHEN_MIRWOOD_PLANKS);
    public static final DeferredItem<?> ASHEN_MIRWOOD_LEAVES_ITEM = item(ASHEN_MIRWOOD_LEAVES);
    public static final DeferredItem<?> ASHEN_MIRWOOD_STAIRS_ITEM = item(ASHEN_MIRWOOD_STAIRS);
    public static final DeferredItem<?> ASHEN_MIRWOOD_SLAB_ITEM = item(ASHEN_MIRWOOD_SLAB);
    public static final DeferredItem<?> ASHEN_MIRWOOD_FENCE_ITEM = item(ASHEN_MIRWOOD_FENCE);
    public static final DeferredItem<?> ASHEN_MIRWOOD_FENCE_GATE_ITEM = item(ASHEN_MIRWOOD_FENCE_GATE);
    public static final DeferredItem<?> ASHEN_MIRWOOD_DOOR_ITEM = item(ASHEN_MIRWOOD_DOOR);
    public static final DeferredItem<?> ASHEN_MIRWOOD_TRAPDOOR_ITEM = item(ASHEN_MIRWOOD_TRAPDOOR);
    public static final DeferredItem<?> ASHEN_MIRWOOD_BUTTON_ITEM = item(ASHEN_MIRWOOD_BUTTON);
    public static final DeferredItem<?> ASHEN_MIRWOOD_PRESSURE_PLATE_ITEM = item(ASHEN_MIRWOOD_PRESSURE_PLATE);
    public static final DeferredItem<?> ASHEN_MIRWOOD_SAPLING_ITEM = item(ASHEN_MIRWOOD_SAPLING);

    /**
     * The private constructor means the class is only a static holder and is never instantiated.
     */
    private WoodSetBlocks() {
    }

    /**
     * Both deferred registers must be attached to the mod event bus. Until then no supplier runs,
     * and a get on any block or item field has nothing to return. Blocks are attached before items
     * here, but the game's registry event fires blocks before items regardless.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }

    /**
     * Builds a key in the configured-feature registry from the fixed namespace and the given path.
     * For example, "white_willow_tree" becomes fritzsrpg:white_willow_tree.
     */
    private static ResourceKey<ConfiguredFeature<?, ?>> feature(String path) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.fromNamespaceAndPath("fritzsrpg", path));
    }

    /**
     * The chance is the probability that the _alt variant is chosen instead of the primary. The
     * mega keys are used when saplings form a 2x2 square and the normal keys otherwise.
     */
    private static TreeGrower grower(String name, float secondaryChance, ResourceKey<ConfiguredFeature<?, ?>> megaTree,
                                     ResourceKey<ConfiguredFeature<?, ?>> megaTreeAlt, ResourceKey<ConfiguredFeature<?, ?>> tree,
                                     ResourceKey<ConfiguredFeature<?, ?>> treeAlt) {
        // Both flower slots are empty, so growth never switches to a flower-specific variant and
        // always uses the normal or mega keys passed in.
        return new TreeGrower(name, secondaryChance, Optional.of(megaTree), Optional.of(megaTreeAlt), Optional.of(tree), Optional.of(treeAlt), Optional.empty(), Optional.empty());
    }

    /**
     * ofFullCopy takes every property of the source block, including strength, sound and map
     * color. Each wood block therefore behaves like its vanilla counterpart except for its class
     * and registry name.
     */
    private static BlockBehaviour.Properties copy(Block source) {
        return BlockBehaviour.Properties.ofFullCopy(source);
    }

    /**
     * This is only called inside suppliers, because get fails if BLOCKS has not yet bound the
     * entry.
     */
    private static Block resolve(DeferredBlock<? extends Block> deferredBlock) {
        return deferredBlock.get();
    }

    /**
     * Registers the supplier under the path and returns the deferred handle. The supplier is
     * stored, not called, so block construction waits until the registry event.
     */
    private static DeferredBlock<Block> block(String path, Supplier<? extends Block> supplier) {
        return BLOCKS.register(path, supplier);
    }

    /**
     * Registers a plain block item with default item properties and the same name as the block.
     * The returned handle resolves once ITEMS has fired.
     */
    private static DeferredItem<?> item(DeferredBlock<? extends Block> block) {
        return ITEMS.registerSimpleBlockItem(block);
    }
}

/*
 * Adds nine log-shaped blocks (stripped logs, wood and stripped wood for three tree families),
 * each with a block item, and wires them into the game. register hooks both deferred registers and
 * three listeners. Common setup then sets fire behaviour by registry id for these and related
 * blocks, the creative-tab listener lists the items, and the strip listener turns axe-stripped
 * logs and wood into their stripped forms.
 */
package com.alrotro.fritzsrpg.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WoodExpansionBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("fritzsrpg");

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("fritzsrpg");

    /**
     * Each constant below goes through log, so every block here also gets a block item in ITEMS.
     */
    public static final DeferredBlock<Block> STRIPPED_MIRWOOD_OAK_LOG = log("stripped_mirwood_oak_log");
    public static final DeferredBlock<Block> MIRWOOD_OAK_WOOD = log("mirwood_oak_wood");
    public static final DeferredBlock<Block> STRIPPED_MIRWOOD_OAK_WOOD = log("stripped_mirwood_oak_wood");

    public static final DeferredBlock<Block> STRIPPED_ASHEN_MIRWOOD_LOG = log("stripped_ashen_mirwood_log");
    public static final DeferredBlock<Block> ASHEN_MIRWOOD_WOOD = log("ashen_mirwood_wood");
    public static final DeferredBlock<Block> STRIPPED_ASHEN_MIRWOOD_WOOD = log("stripped_ashen_mirwood_wood");

    public static final DeferredBlock<Block> STRIPPED_WHITE_WILLOW_LOG = log("stripped_white_willow_log");
    public static final DeferredBlock<Block> WHITE_WILLOW_WOOD = log("white_willow_wood");
    public static final DeferredBlock<Block> STRIPPED_WHITE_WILLOW_WOOD = log("stripped_white_willow_wood");

    private static DeferredBlock<Block> log(String id) {
        // ofFullCopy takes all oak log properties, and RotatedPillarBlock supplies the AXIS
        // property that strip reads and copies.
        DeferredBlock<Block> result = BLOCKS.register(id, () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG)));
        ITEMS.registerSimpleBlockItem(result);
        return result;
    }

    /**
     * Must receive the mod event bus before registration runs. The strip handler goes on the game
     * bus instead, because tool-modification events fire there.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);

        bus.addListener(WoodExpansionBlocks::creativeTab);
        bus.addListener(WoodExpansionBlocks::commonSetup);
        NeoForge.EVENT_BUS.addListener(WoodExpansionBlocks::strip);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs this on the main thread after parallel setup, so the edits to the fire
        // block's flammability tables happen one at a time.
        event.enqueueWork(() -> {
            FireBlock fire = (FireBlock) Blocks.FIRE;

            // For "white_willow" this looks up white_willow_log, stripped_white_willow_log,
            // white_willow_wood, stripped_white_willow_wood, then the planks to fence_gate names,
            // then white_willow_leaves.
            for (String family : new String[]{"mirwood_oak", "ashen_mirwood", "white_willow"}) {
                for (String name : new String[]{
                        family + "_log",
                        "stripped_" + family + "_log",
                        family + "_wood",
                        "stripped_" + family + "_wood",
                }) {
                    // The first number is how readily the block catches fire and the second how
                    // readily it burns away, so logs and wood take the lowest pair.
                    fire.setFlammable(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("fritzsrpg", name)),5,5);
                }

                for (String suffix : new String[]{"planks", "stairs", "slab", "fence", "fence_gate"}) {
                    fire.setFlammable(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("fritzsrpg", family + "_"+ suffix)), 5, 20);
                }

                fire.setFlammable(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("fritzsrpg", family + "_leaves")), 30, 60);
            }
        });
    }

    private static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == ModCreativeTabs.BUILDING_TAB.get()) {
            // Adds every item in ITEMS, in registration order, only when the building tab is being
            // filled.
            ITEMS.getEntries().forEach(item -> event.accept(item.get()));
        }
    }

    private static void strip(BlockEvent.BlockToolModificationEvent event) {
        // Any other ability, or an item that cannot strip, leaves the event untouched.
        if (event.getItemAbility() != ItemAbilities.AXE_STRIP || !event.getHeldItemStack().canPerformAction(ItemAbilities.AXE_STRIP)) {
            return;
        }

        BlockState source = event.getState();
        Block target = null;

        // Unstripped logs come from WoodSetBlocks, while the wood blocks come from this class.
        if (source.is(WoodSetBlocks.MIRWOOD_OAK_LOG.get())) {
            target = STRIPPED_MIRWOOD_OAK_LOG.get();
        } else if (source.is(MIRWOOD_OAK_WOOD.get())) {
            target = STRIPPED_MIRWOOD_OAK_WOOD.get();
        } else if (source.is(WoodSetBlocks.ASHEN_MIRWOOD_LOG.get())) {
            target = STRIPPED_ASHEN_MIRWOOD_LOG.get();
        } else if (source.is(ASHEN_MIRWOOD_WOOD.get())) {
            target = STRIPPED_ASHEN_MIRWOOD_WOOD.get();
        } else if (source.is(WoodSetBlocks.WHITE_WILLOW_LOG.get())) {
            target = STRIPPED_WHITE_WILLOW_LOG.get();
        } else if (source.is(WHITE_WILLOW_WOOD.get())) {
            target = STRIPPED_WHITE_WILLOW_WOOD.get();
        }

        // With no match the final state stays unset, so blocks outside these six keep their normal
        // handling.
        if (target != null) {
            // Copying AXIS keeps the block's orientation, so white_willow_wood lying on X becomes
            // stripped_white_willow_wood lying on X.
            event.setFinalState(target.defaultBlockState().setValue(RotatedPillarBlock.AXIS, source.getValue(RotatedPillarBlock.AXIS)));
        }
    }

    private WoodExpansionBlocks() {
    }
}

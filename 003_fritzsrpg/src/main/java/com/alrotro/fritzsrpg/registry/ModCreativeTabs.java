package com.alrotro.fritzsrpg.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    /**
     * Tabs register under the same "fritzsrpg" namespace as the blocks and items.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "fritzsrpg");

    /**
     * The builder is deferred until the tab registry fires, so the item lookups below run only
     * after items exist.
     */
    public static final Supplier<CreativeModeTab> FRITZS_RPG_TAB = CREATIVE_TABS.register("fritzs_rpg", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.fritzsrpg"))
            .icon(() -> new ItemStack(ModItems.BLACK_CROWN_SHARD.get()))
            .displayItems((parameters, output) -> {
                // Items appear in the tab in the order accepted here, so the list order is the
                // on-screen order.
                output.accept(ModItems.BROKEN_HEARTFORGE_HAMMER.get());
                output.accept(ModItems.SHATTERED_SUNWARD_AEGIS.get());
                output.accept(ModItems.SEVERED_WINDPIERCER.get());
                output.accept(ModItems.SCATTERED_CODEX.get());
                output.accept(ModItems.BROKEN_MERCY_AND_JUDGMENT.get());
                output.accept(ModItems.HEARTFORGE_HAMMER.get());
                output.accept(ModItems.SUNWARD_AEGIS.get());
                output.accept(ModItems.WINDPIERCER.get());
                output.accept(ModItems.CODEX_OF_THE_LAST_STAR.get());
                output.accept(ModItems.MERCY_AND_JUDGMENT.get());
                output.accept(ModItems.ASHEN_CORE.get());
                output.accept(ModItems.ASHEN_ARMOR_FRAGMENT.get());
                output.accept(ModItems.DURNANS_TROPHY.get());
                output.accept(ModItems.DURNANS_POLEHAMMER.get());
                output.accept(ModItems.DURNAN_SPAWN_EGG.get());
                output.accept(ModItems.ASHEN_SMITH_HELMET.get());
                output.accept(ModItems.ASHEN_SMITH_CHESTPLATE.get());
                output.accept(ModItems.ASHEN_SMITH_LEGGINGS.get());
                output.accept(ModItems.ASHEN_SMITH_BOOTS.get());
                output.accept(ModItems.DURNANS_TROPHY_BUST.get());
                output.accept(ModItems.ASHEN_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.TIMELESS_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.CELESTIAL_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.VOID_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.THRONE_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.BLACK_CROWN_SHARD.get());
                output.accept(ModItems.ASHEN_ANCHOR_ITEM.get());
                output.accept(ModItems.TIMELESS_ANCHOR_ITEM.get());
                output.accept(ModItems.CELESTIAL_ANCHOR_ITEM.get());
                output.accept(ModItems.VOID_ANCHOR_ITEM.get());
                output.accept(ModItems.THRONE_ANCHOR_ITEM.get());
                output.accept(ModItems.ASHEN_FORGE_BRICKS.get());
                output.accept(ModItems.CRACKED_ASHEN_FORGE_BRICKS.get());
                output.accept(ModItems.POLISHED_ASHEN_FORGE_BRICKS.get());
                output.accept(ModItems.RUNED_FORGE_BLOCK.get());
                output.accept(ModItems.DWARVEN_PILLAR.get());
                output.accept(ModItems.FORGE_TILE.get());
                output.accept(ModItems.FORGE_GRATE.get());
                output.accept(ModItems.FORGE_BRAZIER.get());
                output.accept(ModItems.OATHBOUND_EMBLEM.get());
                output.accept(ModItems.ANCIENT_ANVIL_PEDESTAL.get());
                output.accept(ModItems.DURNANS_SMITHING_LEDGER.get());
                output.accept(ModItems.CHARRED_FORGE_NOTES.get());
                output.accept(ModItems.BROKEN_OATH_TABLET.get());
                output.accept(ModItems.SEAL_OF_THE_HEARTFORGE.get());
                output.accept(ModItems.ANCIENT_BLUEPRINT_SCRAP.get());
                // The building-block variants from ForgeBuildingBlocks are listed here, while its
                // braziers are added through its own event listener and appear after these
                // entries.
                output.accept(ForgeBuildingBlocks.ASHEN_FORGE_BRICK_STAIRS_ITEM.get());
                output.accept(ForgeBuildingBlocks.ASHEN_FORGE_BRICK_SLAB_ITEM.get());
                output.accept(ForgeBuildingBlocks.ASHEN_FORGE_BRICK_WALL_ITEM.get());
                output.accept(ForgeBuildingBlocks.CRACKED_ASHEN_FORGE_BRICK_STAIRS_ITEM.get());
                output.accept(ForgeBuildingBlocks.CRACKED_ASHEN_FORGE_BRICK_SLAB_ITEM.get());
                output.accept(ForgeBuildingBlocks.CRACKED_ASHEN_FORGE_BRICK_WALL_ITEM.get());
                output.accept(ForgeBuildingBlocks.POLISHED_ASHEN_FORGE_BRICK_STAIRS_ITEM.get());
                output.accept(ForgeBuildingBlocks.POLISHED_ASHEN_FORGE_BRICK_SLAB_ITEM.get());
                output.accept(ForgeBuildingBlocks.POLISHED_ASHEN_FORGE_BRICK_WALL_ITEM.get());
                output.accept(ForgeBuildingBlocks.FORGE_TILE_STAIRS_ITEM.get());
                output.accept(ForgeBuildingBlocks.FORGE_TILE_SLAB_ITEM.get());
            })
            .build());

    /**
     * Holds only the static tab registration and is never instantiated.
     */
    private ModCreativeTabs() {
    }
}

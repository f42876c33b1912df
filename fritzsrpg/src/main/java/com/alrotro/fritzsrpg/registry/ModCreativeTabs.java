/*
 * Registers four creative tabs on one deferred register: story, equipment, building and lighting.
 * Each tab has a translated title, an icon stack built on demand from one of its own items, and
 * contents fed in a fixed order by a private method. Every item lookup happens inside a lambda, so
 * get is called only when the game builds a tab, after registration. The equipment tab also walks
 * every boss armour set, adding each set's fragment followed by its pieces.
 */
package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.forge.AshenForgeRegistry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only static registrations live here. CREATIVE_TABS must be attached to the mod event bus before
 * any tab supplier is read.
 */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "fritzsrpg");

    /**
     * The icon supplier delays looking up the shard item until the icon is first needed.
     */
    public static final Supplier<CreativeModeTab> FRITZS_RPG_TAB = CREATIVE_TABS.register(
            "fritzs_rpg",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fritzsrpg.story"))
                    .icon(() -> new ItemStack(ModItems.BLACK_CROWN_SHARD.get()))
                    .displayItems((parameters, output) -> addStoryItems(output))
                    .build());

    /**
     * Uses the polehammer as its icon; besides its fixed list, this tab gains the boss armour sets
     * at its end.
     */
    public static final Supplier<CreativeModeTab> EQUIPMENT_TAB = CREATIVE_TABS.register(
            "equipment",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fritzsrpg.equipment"))
                    .icon(() -> new ItemStack(ModItems.DURNANS_POLEHAMMER.get()))
                    .displayItems((parameters, output) -> addEquipmentItems(output))
                    .build());

    /**
     * Holds the bricks and their shaped variants, the forge decor blocks, and then three wood sets
     * of twelve items each.
     */
    public static final Supplier<CreativeModeTab> BUILDING_TAB = CREATIVE_TABS.register(
            "building",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fritzsrpg.building"))
                    .icon(() -> new ItemStack(ModItems.ASHEN_FORGE_BRICKS.get()))
                    .displayItems((parameters, output) -> addBuildingItems(output))
                    .build());

    /**
     * Sixteen entries grouped by style (standing, wall, hanging, lantern), with four flame colours
     * in each style.
     */
    public static final Supplier<CreativeModeTab> LIGHTING_TAB = CREATIVE_TABS.register(
            "lighting",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fritzsrpg.lighting"))
                    .icon(() -> new ItemStack(ModItems.FORGE_BRAZIER.get()))
                    .displayItems((parameters, output) -> addLightingItems(output))
                    .build());

    /**
     * Tab order follows argument order: the lore items and trophies, the seven boss spawn eggs,
     * then all five anchor fragments before the five finished anchors.
     */
    private static void addStoryItems(final CreativeModeTab.Output output) {
        accept(output,
                ModItems.BLACK_CROWN_SHARD.get(),
                ModItems.DURNANS_SMITHING_LEDGER.get(),
                ModItems.CHARRED_FORGE_NOTES.get(),
                ModItems.BROKEN_OATH_TABLET.get(),
                ModItems.ANCIENT_BLUEPRINT_SCRAP.get(),
                ModItems.SEAL_OF_THE_HEARTFORGE.get(),
                ModItems.DURNANS_TROPHY.get(),
                ModItems.DURNANS_TROPHY_BUST.get(),
                ModItems.DURNAN_SPAWN_EGG.get(),
                ModItems.VAELORN_SPAWN_EGG.get(),
                ModItems.ALDREN_SPAWN_EGG.get(),
                ModItems.ELOWEN_SPAWN_EGG.get(),
                ModItems.MAELOR_SPAWN_EGG.get(),
                ModItems.VEYRA_SPAWN_EGG.get(),
                ModItems.XARATHOS_SPAWN_EGG.get(),
                ModItems.ASHEN_ANCHOR_FRAGMENT.get(),
                ModItems.TIMELESS_ANCHOR_FRAGMENT.get(),
                ModItems.CELESTIAL_ANCHOR_FRAGMENT.get(),
                ModItems.VOID_ANCHOR_FRAGMENT.get(),
                ModItems.THRONE_ANCHOR_FRAGMENT.get(),
                ModItems.ASHEN_ANCHOR_ITEM.get(),
                ModItems.TIMELESS_ANCHOR_ITEM.get(),
                ModItems.CELESTIAL_ANCHOR_ITEM.get(),
                ModItems.VOID_ANCHOR_ITEM.get(),
                ModItems.THRONE_ANCHOR_ITEM.get());
    }

    /**
     * The forge item comes first, then the broken weapons before their restored forms, then the
     * Ashen Smith set and its materials.
     */
    private static void addEquipmentItems(final CreativeModeTab.Output output) {
        accept(output,
                AshenForgeRegistry.ITEM.get(),
                ModItems.BROKEN_HEARTFORGE_HAMMER.get(),
                ModItems.SHATTERED_SUNWARD_AEGIS.get(),
                ModItems.SEVERED_WINDPIERCER.get(),
                ModItems.SCATTERED_CODEX.get(),
                ModItems.BROKEN_MERCY_AND_JUDGMENT.get(),
                ModItems.HEARTFORGE_HAMMER.get(),
                ModItems.SUNWARD_AEGIS.get(),
                ModItems.WINDPIERCER.get(),
                ModItems.CODEX_OF_THE_LAST_STAR.get(),
                ModItems.MERCY.get(),
                ModItems.JUDGMENT.get(),
                ModItems.MERCY_AND_JUDGMENT.get(),
                ModItems.DURNANS_POLEHAMMER.get(),
                ModItems.VAELORNS_BLADE.get(),
                ModItems.ASHEN_SMITH_HELMET.get(),
                ModItems.ASHEN_SMITH_CHESTPLATE.get(),
                ModItems.ASHEN_SMITH_LEGGINGS.get(),
                ModItems.ASHEN_SMITH_BOOTS.get(),
                ModItems.ASHEN_CORE.get(),
                ModItems.ASHEN_ARMOR_FRAGMENT.get());
        // Sets appear in the order BossArmorRegistry.sets returns them. Each set's fragment is
        // followed by its pieces, so each set's items stay together.
        for (final BossArmorRegistry.Set set : BossArmorRegistry.sets()) {
            output.accept(set.fragment().get());
            // Pieces are suppliers, resolved here only when the tab is built.
            for (final Supplier<Item> piece : set.pieces()) {
                output.accept(piece.get());
            }
        }
    }

    private static void addBuildingItems(final CreativeModeTab.Output output) {
        accept(output,
                ModItems.ASHEN_FORGE_BRICKS.get(),
                ModItems.CRACKED_ASHEN_FORGE_BRICKS.get(),
                ModItems.POLISHED_ASHEN_FORGE_BRICKS.get(),
                ForgeBuildingBlocks.ASHEN_FORGE_BRICK_STAIRS_ITEM.get(),
                ForgeBuildingBlocks.ASHEN_FORGE_BRICK_SLAB_ITEM.get(),
                ForgeBuildingBlocks.ASHEN_FORGE_BRICK_WALL_ITEM.get(),
                ForgeBuildingBlocks.CRACKED_ASHEN_FORGE_BRICK_STAIRS_ITEM.get(),
                ForgeBuildingBlocks.CRACKED_ASHEN_FORGE_BRICK_SLAB_ITEM.get(),
                ForgeBuildingBlocks.CRACKED_ASHEN_FORGE_BRICK_WALL_ITEM.get(),
                ForgeBuildingBlocks.POLISHED_ASHEN_FORGE_BRICK_STAIRS_ITEM.get(),
                ForgeBuildingBlocks.POLISHED_ASHEN_FORGE_BRICK_SLAB_ITEM.get(),
                ForgeBuildingBlocks.POLISHED_ASHEN_FORGE_BRICK_WALL_ITEM.get(),
                ModItems.FORGE_TILE.get(),
                ForgeBuildingBlocks.FORGE_TILE_STAIRS_ITEM.get(),
                ForgeBuildingBlocks.FORGE_TILE_SLAB_ITEM.get(),
                ModItems.RUNED_FORGE_BLOCK.get(),
                ModItems.DWARVEN_PILLAR.get(),
                ModItems.FORGE_GRATE.get(),
                ModItems.OATHBOUND_EMBLEM.get(),
                ModItems.ANCIENT_ANVIL_PEDESTAL.get());
        // Every wood set is passed in the same order: log, planks, leaves, sapling, building
        // shapes, then door, trapdoor, button and pressure plate.
        addWoodSet(output,
                WoodSetBlocks.MIRWOOD_OAK_LOG_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_PLANKS_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_LEAVES_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_SAPLING_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_STAIRS_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_SLAB_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_FENCE_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_FENCE_GATE_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_DOOR_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_TRAPDOOR_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_BUTTON_ITEM.get(),
                WoodSetBlocks.MIRWOOD_OAK_PRESSURE_PLATE_ITEM.get());
        addWoodSet(output,
                WoodSetBlocks.WHITE_WILLOW_LOG_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_PLANKS_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_LEAVES_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_SAPLING_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_STAIRS_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_SLAB_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_FENCE_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_FENCE_GATE_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_DOOR_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_TRAPDOOR_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_BUTTON_ITEM.get(),
                WoodSetBlocks.WHITE_WILLOW_PRESSURE_PLATE_ITEM.get());
        addWoodSet(output,
                WoodSetBlocks.ASHEN_MIRWOOD_LOG_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_PLANKS_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_LEAVES_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_SAPLING_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_STAIRS_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_SLAB_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_FENCE_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_FENCE_GATE_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_DOOR_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_TRAPDOOR_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_BUTTON_ITEM.get(),
                WoodSetBlocks.ASHEN_MIRWOOD_PRESSURE_PLATE_ITEM.get());
    }

    private static void addLightingItems(final CreativeModeTab.Output output) {
        accept(output,
                ModItems.FORGE_BRAZIER.get(),
                ForgeBuildingBlocks.SOULFIRE_FORGE_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VERDANT_FORGE_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VOIDFLAME_FORGE_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.HEARTFORGE_WALL_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.SOULFIRE_WALL_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VERDANT_WALL_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VOIDFLAME_WALL_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.HEARTFORGE_HANGING_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.SOULFIRE_HANGING_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VERDANT_HANGING_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VOIDFLAME_HANGING_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.HEARTFORGE_LANTERN_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.SOULFIRE_LANTERN_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VERDANT_LANTERN_BRAZIER_ITEM.get(),
                ForgeBuildingBlocks.VOIDFLAME_LANTERN_BRAZIER_ITEM.get());
    }

    /**
     * Behaves exactly like accept, passing its items through in order.
     */
    private static void addWoodSet(final CreativeModeTab.Output output, final ItemLike... items) {
        accept(output, items);
    }

    /**
     * Adds the items in argument order. Vanilla's tab builder throws when the same stack is added
     * twice to a tab, so each item must appear only once across these lists.
     */
    private static void accept(final CreativeModeTab.Output output, final ItemLike... items) {
        for (final ItemLike item : items) {
            output.accept(item);
        }
    }

    private ModCreativeTabs() {
    }
}

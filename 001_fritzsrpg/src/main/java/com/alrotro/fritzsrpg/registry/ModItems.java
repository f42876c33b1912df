package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.item.CodexOfTheLastStarItem;
import com.alrotro.fritzsrpg.item.HeartforgeHammerItem;
import com.alrotro.fritzsrpg.item.MercyAndJudgmentItem;
import com.alrotro.fritzsrpg.item.SunwardAegisItem;
import com.alrotro.fritzsrpg.item.WindpiercerItem;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {
    }

    /**
     * All entries below attach to this register. It must be added to the mod event bus, or every
     * supplier in this class stays unresolved and calling get() on it fails.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");

    /**
     * Each helper returns a new Properties object, because the builder mutates itself and one
     * shared instance would carry settings across items. Fire resistance keeps these items from
     * burning up when dropped into lava or fire.
     */
    private static Item.Properties brokenRelicProperties() {
        return new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.RARE)
                .fireResistant();
    }

    /**
     * A stack size of 1 makes every relic an unstackable single item, at EPIC rarity to set it
     * apart from the RARE broken relics.
     */
    private static Item.Properties relicProperties() {
        return new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.EPIC)
                .fireResistant();
    }

    /**
     * Fragments stack to 16, not 64. Both the Black Crown shard and the ashen core use this
     * profile as well.
     */
    private static Item.Properties fragmentProperties() {
        return new Item.Properties()
                .stacksTo(16)
                .rarity(Rarity.EPIC)
                .fireResistant();
    }

    /**
     * Only the ashen armor fragment uses this profile, stacking to a full 64 at RARE rarity.
     */
    private static Item.Properties bossMaterialProperties() {
        return new Item.Properties()
                .stacksTo(64)
                .rarity(Rarity.RARE)
                .fireResistant();
    }

    // -------------------------------------------------------------------------
    // Broken relics
    // -------------------------------------------------------------------------

    public static final Supplier<Item> BROKEN_HEARTFORGE_HAMMER =
            ITEMS.registerSimpleItem("broken_heartforge_hammer", brokenRelicProperties());

    public static final Supplier<Item> SHATTERED_SUNWARD_AEGIS =
            ITEMS.registerSimpleItem("shattered_sunward_aegis", brokenRelicProperties());

    public static final Supplier<Item> SEVERED_WINDPIERCER =
            ITEMS.registerSimpleItem("severed_windpiercer", brokenRelicProperties());

    public static final Supplier<Item> SCATTERED_CODEX =
            ITEMS.registerSimpleItem("scattered_codex", brokenRelicProperties());

    public static final Supplier<Item> BROKEN_MERCY_AND_JUDGMENT =
            ITEMS.registerSimpleItem("broken_mercy_and_judgment", brokenRelicProperties());

    // -------------------------------------------------------------------------
    // Relics
    // -------------------------------------------------------------------------

    public static final Supplier<Item> HEARTFORGE_HAMMER =
            ITEMS.registerItem("heartforge_hammer", HeartforgeHammerItem::new, relicProperties());

    /**
     * Relics are built through their own item classes; broken relics and materials use the plain
     * Item.
     */
    public static final Supplier<Item> SUNWARD_AEGIS =
            ITEMS.registerItem("sunward_aegis", SunwardAegisItem::new, relicProperties());

    public static final Supplier<Item> WINDPIERCER =
            ITEMS.registerItem("windpiercer", WindpiercerItem::new, relicProperties());

    public static final Supplier<Item> CODEX_OF_THE_LAST_STAR =
            ITEMS.registerItem("codex_of_the_last_star", CodexOfTheLastStarItem::new, relicProperties());

    public static final Supplier<Item> MERCY_AND_JUDGMENT =
            ITEMS.registerItem("mercy_and_judgment", MercyAndJudgmentItem::new, relicProperties());

    // -------------------------------------------------------------------------
    // Anchor fragments
    // -------------------------------------------------------------------------

    public static final Supplier<Item> ASHEN_ANCHOR_FRAGMENT =
            ITEMS.registerSimpleItem("ashen_anchor_fragment", fragmentProperties());

    public static final Supplier<Item> TIMELESS_ANCHOR_FRAGMENT =
            ITEMS.registerSimpleItem("timeless_anchor_fragment", fragmentProperties());

    public static final Supplier<Item> CELESTIAL_ANCHOR_FRAGMENT =
            ITEMS.registerSimpleItem("celestial_anchor_fragment", fragmentProperties());

    public static final Supplier<Item> VOID_ANCHOR_FRAGMENT =
            ITEMS.registerSimpleItem("void_anchor_fragment", fragmentProperties());

    public static final Supplier<Item> THRONE_ANCHOR_FRAGMENT =
            ITEMS.registerSimpleItem("throne_anchor_fragment", fragmentProperties());

    // -------------------------------------------------------------------------
    // Black Crown materials
    // -------------------------------------------------------------------------

    public static final Supplier<Item> BLACK_CROWN_SHARD =
            ITEMS.registerSimpleItem("black_crown_shard", fragmentProperties());

    // -------------------------------------------------------------------------
    // Materials
    // -------------------------------------------------------------------------

    public static final Supplier<Item> ASHEN_CORE =
            ITEMS.registerSimpleItem("ashen_core", fragmentProperties());

    public static final Supplier<Item> ASHEN_ARMOR_FRAGMENT =
            ITEMS.registerSimpleItem("ashen_armor_fragment", bossMaterialProperties());

    /**
     * The trophy takes the relic profile, so it stacks to 1 at EPIC rarity even though it is
     * listed under materials.
     */
    public static final Supplier<Item> DURNANS_TROPHY =
            ITEMS.registerSimpleItem("durnans_trophy", relicProperties());

    // -------------------------------------------------------------------------
    // Anchor block items
    // -------------------------------------------------------------------------

    public static final Supplier<BlockItem> ASHEN_ANCHOR_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.ASHEN_ANCHOR);

    public static final Supplier<BlockItem> TIMELESS_ANCHOR_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.TIMELESS_ANCHOR);

    public static final Supplier<BlockItem> CELESTIAL_ANCHOR_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.CELESTIAL_ANCHOR);

    public static final Supplier<BlockItem> VOID_ANCHOR_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.VOID_ANCHOR);

    public static final Supplier<BlockItem> THRONE_ANCHOR_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.THRONE_ANCHOR);
}

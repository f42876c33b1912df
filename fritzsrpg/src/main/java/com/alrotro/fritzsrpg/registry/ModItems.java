/*
 * Registers every item of the mod in a deferred item register: broken and restored relics,
 * fragments and boss materials, weapons, spawn eggs, armor, block items and lore items. Settings
 * come from small private factories, and each call returns a fresh Properties object, so extras
 * chained at one call site (durability, attributes) stay local to that item. Spawn eggs hold
 * ModEntities suppliers rather than resolved types, and block items wrap ModBlocks holders. As a
 * result, this register depends on those two being registered as well.
 */
package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.item.AshenSmithArmorItem;
import com.alrotro.fritzsrpg.item.BlackCrownShardItem;
import com.alrotro.fritzsrpg.item.BrokenDaggersItem;
import com.alrotro.fritzsrpg.item.CodexOfTheLastStarItem;
import com.alrotro.fritzsrpg.item.HeartforgeHammerItem;
import com.alrotro.fritzsrpg.item.MercyAndJudgmentItem;
import com.alrotro.fritzsrpg.item.OathbladeItem;
import com.alrotro.fritzsrpg.item.SunwardAegisItem;
import com.alrotro.fritzsrpg.item.WindpiercerItem;

import java.util.function.Supplier;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    /**
     * The Items variant supplies registerSimpleItem, registerItem and registerSimpleBlockItem.
     * registerItem hands the given Properties to the factory function, which builds the item from
     * them.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("fritzsrpg");

    /**
     * The broken relics are plain items with no behavior of their own. The exception is the broken
     * daggers, which get a dedicated class.
     */
    public static final Supplier<Item> BROKEN_HEARTFORGE_HAMMER = ITEMS.registerSimpleItem(
            "broken_heartforge_hammer", brokenRelicProperties());
    public static final Supplier<Item> SHATTERED_SUNWARD_AEGIS = ITEMS.registerSimpleItem(
            "shattered_sunward_aegis", brokenRelicProperties());
    public static final Supplier<Item> SEVERED_WINDPIERCER = ITEMS.registerSimpleItem(
            "severed_windpiercer", brokenRelicProperties());
    public static final Supplier<Item> SCATTERED_CODEX = ITEMS.registerSimpleItem(
            "scattered_codex", brokenRelicProperties());
    public static final Supplier<Item> BROKEN_MERCY_AND_JUDGMENT = ITEMS.registerItem(
            "broken_mercy_and_judgment", BrokenDaggersItem::new, brokenRelicProperties());

    public static final Supplier<Item> HEARTFORGE_HAMMER =
            ITEMS.registerItem("heartforge_hammer", HeartforgeHammerItem::new, relicProperties());
    public static final Supplier<Item> SUNWARD_AEGIS =
            ITEMS.registerItem("sunward_aegis", SunwardAegisItem::new, relicProperties());
    /**
     * Windpiercer is the only relic given a durability value, chained onto its own fresh
     * relicProperties() result.
     */
    public static final Supplier<Item> WINDPIERCER =
            ITEMS.registerItem("windpiercer", WindpiercerItem::new,
                    relicProperties().durability(2031));
    public static final Supplier<Item> CODEX_OF_THE_LAST_STAR = ITEMS.registerItem(
            "codex_of_the_last_star", CodexOfTheLastStarItem::new, relicProperties());
    /**
     * Three registrations share MercyAndJudgmentItem, but each is a distinct Item with its own id.
     * Code that tells them apart must compare against these suppliers, not against the class.
     */
    public static final Supplier<Item> MERCY_AND_JUDGMENT = ITEMS.registerItem(
            "mercy_and_judgment", MercyAndJudgmentItem::new, relicProperties());
    public static final Supplier<Item> MERCY =
            ITEMS.registerItem("mercy", MercyAndJudgmentItem::new, relicProperties());
    public static final Supplier<Item> JUDGMENT =
            ITEMS.registerItem("judgment", MercyAndJudgmentItem::new, relicProperties());

    /**
     * Fragments stack to 16, unlike the single-stack relics.
     */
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
    /**
     * The shard uses fragment stacking and rarity, but has its own item class.
     */
    public static final Supplier<Item> BLACK_CROWN_SHARD =
            ITEMS.registerItem("black_crown_shard", BlackCrownShardItem::new, fragmentProperties());
    public static final Supplier<Item> ASHEN_CORE =
            ITEMS.registerSimpleItem("ashen_core", fragmentProperties());
    /**
     * The only item built from bossMaterialProperties: it stacks to 64 at RARE rarity.
     */
    public static final Supplier<Item> ASHEN_ARMOR_FRAGMENT =
            ITEMS.registerSimpleItem("ashen_armor_fragment", bossMaterialProperties());
    public static final Supplier<Item> DURNANS_TROPHY =
            ITEMS.registerSimpleItem("durnans_trophy", relicProperties());
    /**
     * The polehammer and Vaelorn's blade are both OathbladeItem and differ only in the boolean
     * argument (true here, false for the blade) and their ids.
     */
    public static final Supplier<Item> DURNANS_POLEHAMMER =
            ITEMS.registerItem("durnans_polehammer", properties -> new OathbladeItem(properties,
                    true), relicProperties());
    /**
     * attributes() modifies the relic Properties before SwordItem receives them. createAttributes
     * adds the tier's attack bonus to 8.0: with netherite's 4.0 that gives +12, so 13 damage over
     * the base 1. The -3.0 speed modifier on the base 4.0 leaves 1.0 attacks per second.
     */
    public static final Supplier<Item> DURNANS_BOSS_GREATSWORD = ITEMS.registerItem(
            "durnans_boss_greatsword", properties -> new SwordItem(Tiers.NETHERITE,
                    properties.attributes(
                            SwordItem.createAttributes(Tiers.NETHERITE, 8.0F, -3.0F))),
            relicProperties());
    public static final Supplier<Item> VAELORNS_BLADE = ITEMS.registerItem("vaelorns_blade",
            properties -> new OathbladeItem(properties, false), relicProperties());
    /**
     * The two "crown_boss_" weapons are plain single-stack items with no rarity or fire
     * resistance, unlike the other weapons here.
     */
    public static final Supplier<Item> BOSS_SWORD =
            ITEMS.registerSimpleItem("crown_boss_sword", new Item.Properties().stacksTo(1));
    public static final Supplier<Item> BOSS_DAGGER =
            ITEMS.registerSimpleItem("crown_boss_dagger", new Item.Properties().stacksTo(1));

    /**
     * DeferredSpawnEggItem takes the entity supplier, so the type is resolved after registration.
     * The two hex values are the egg's base and spot colors as 0xRRGGBB.
     */
    public static final Supplier<SpawnEggItem> ALDREN_SPAWN_EGG =
            ITEMS.registerItem("aldren_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.ALDREN, 0xDAD4BE, 0xAA8543, properties));
    public static final Supplier<SpawnEggItem> ELOWEN_SPAWN_EGG =
            ITEMS.registerItem("elowen_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.ELOWEN, 0x3E5549, 0xA8ADA1, properties));
    public static final Supplier<SpawnEggItem> MAELOR_SPAWN_EGG =
            ITEMS.registerItem("maelor_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.MAELOR, 0x222846, 0xC0A159, properties));
    public static final Supplier<SpawnEggItem> VEYRA_SPAWN_EGG =
            ITEMS.registerItem("veyra_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.VEYRA, 0x292630, 0xE2DBCC, properties));
    public static final Supplier<SpawnEggItem> XARATHOS_SPAWN_EGG =
            ITEMS.registerItem("xarathos_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.XARATHOS, 0x201C21, 0x7E2836, properties));
    /**
     * The id follows the entity's "gilded_revenant" path, not the Vaelorn field name.
     */
    public static final Supplier<SpawnEggItem> VAELORN_SPAWN_EGG =
            ITEMS.registerItem("gilded_revenant_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.VAELORN, 0x25272B, 0xBE9144, properties));
    public static final Supplier<SpawnEggItem> DURNAN_SPAWN_EGG =
            ITEMS.registerItem("durnan_spawn_egg", properties -> new DeferredSpawnEggItem(
                    ModEntities.DURNAN, 0x1C1B20, 0xE55416, properties));

    /**
     * Each piece passes its slot type both to the item and to armorProperties. The slot therefore
     * decides both the armor slot and the durability.
     */
    public static final Supplier<Item> ASHEN_SMITH_HELMET = ITEMS.registerItem(
            "ashen_smith_helmet", properties -> new AshenSmithArmorItem(ArmorItem.Type.HELMET,
                    properties), armorProperties(ArmorItem.Type.HELMET));
    public static final Supplier<Item> ASHEN_SMITH_CHESTPLATE = ITEMS.registerItem(
            "ashen_smith_chestplate", properties -> new AshenSmithArmorItem(
                    ArmorItem.Type.CHESTPLATE, properties),
            armorProperties(ArmorItem.Type.CHESTPLATE));
    public static final Supplier<Item> ASHEN_SMITH_LEGGINGS = ITEMS.registerItem(
            "ashen_smith_leggings", properties -> new AshenSmithArmorItem(ArmorItem.Type.LEGGINGS,
                    properties), armorProperties(ArmorItem.Type.LEGGINGS));
    public static final Supplier<Item> ASHEN_SMITH_BOOTS = ITEMS.registerItem("ashen_smith_boots",
            properties -> new AshenSmithArmorItem(ArmorItem.Type.BOOTS, properties),
            armorProperties(ArmorItem.Type.BOOTS));

    /**
     * Each block item takes its id from the block holder and uses default item properties.
     */
    public static final Supplier<BlockItem> DURNANS_TROPHY_BUST = ITEMS.registerSimpleBlockItem(
            ModBlocks.DURNANS_TROPHY_BUST);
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
    public static final Supplier<BlockItem> ASHEN_FORGE_BRICKS =
            ITEMS.registerSimpleBlockItem(ModBlocks.ASHEN_FORGE_BRICKS);
    public static final Supplier<BlockItem> CRACKED_ASHEN_FORGE_BRICKS =
            ITEMS.registerSimpleBlockItem(ModBlocks.CRACKED_ASHEN_FORGE_BRICKS);
    public static final Supplier<BlockItem> POLISHED_ASHEN_FORGE_BRICKS =
            ITEMS.registerSimpleBlockItem(ModBlocks.POLISHED_ASHEN_FORGE_BRICKS);
    public static final Supplier<BlockItem> RUNED_FORGE_BLOCK =
            ITEMS.registerSimpleBlockItem(ModBlocks.RUNED_FORGE_BLOCK);
    public static final Supplier<BlockItem> DWARVEN_PILLAR =
            ITEMS.registerSimpleBlockItem(ModBlocks.DWARVEN_PILLAR);
    public static final Supplier<BlockItem> FORGE_TILE =
            ITEMS.registerSimpleBlockItem(ModBlocks.FORGE_TILE);
    public static final Supplier<BlockItem> FORGE_GRATE =
            ITEMS.registerSimpleBlockItem(ModBlocks.FORGE_GRATE);
    public static final Supplier<BlockItem> FORGE_BRAZIER =
            ITEMS.registerSimpleBlockItem(ModBlocks.FORGE_BRAZIER);
    public static final Supplier<BlockItem> OATHBOUND_EMBLEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.OATHBOUND_EMBLEM);
    public static final Supplier<BlockItem> ANCIENT_ANVIL_PEDESTAL =
            ITEMS.registerSimpleBlockItem(ModBlocks.ANCIENT_ANVIL_PEDESTAL);

    /**
     * Lore items are single-stack RARE items. The seal alone uses relicProperties and so shows as
     * EPIC.
     */
    public static final Supplier<Item> DURNANS_SMITHING_LEDGER = ITEMS.registerSimpleItem(
            "durnans_smithing_ledger", loreProperties());
    public static final Supplier<Item> CHARRED_FORGE_NOTES =
            ITEMS.registerSimpleItem("charred_forge_notes", loreProperties());
    public static final Supplier<Item> BROKEN_OATH_TABLET =
            ITEMS.registerSimpleItem("broken_oath_tablet", loreProperties());
    public static final Supplier<Item> SEAL_OF_THE_HEARTFORGE =
            ITEMS.registerSimpleItem("seal_of_the_heartforge", relicProperties());
    public static final Supplier<Item> ANCIENT_BLUEPRINT_SCRAP =
            ITEMS.registerSimpleItem("ancient_blueprint_scrap", loreProperties());

    /**
     * Builds the same settings as loreProperties. A new object is built per call, because call
     * sites such as Windpiercer and the greatsword modify the result.
     */
    private static Item.Properties brokenRelicProperties() {
        return new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant();
    }

    /**
     * Single-stack, EPIC and fire resistant. This is the base for the restored relics, weapons,
     * trophy and seal.
     */
    private static Item.Properties relicProperties() {
        return new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant();
    }

    /**
     * Stack size 16 with EPIC rarity, for fragments, the shard and the core.
     */
    private static Item.Properties fragmentProperties() {
        return new Item.Properties().stacksTo(16).rarity(Rarity.EPIC).fireResistant();
    }

    /**
     * The only factory that allows full 64-item stacks.
     */
    private static Item.Properties bossMaterialProperties() {
        return new Item.Properties().stacksTo(64).rarity(Rarity.RARE).fireResistant();
    }

    private static Item.Properties loreProperties() {
        return new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant();
    }

    /**
     * Armor items get durability and no explicit stack size. getDurability(37) multiplies the
     * slot's vanilla base by 37: helmet 11×37=407, chestplate 16×37=592, leggings 15×37=555, boots
     * 13×37=481.
     */
    private static Item.Properties armorProperties(ArmorItem.Type type) {
        return new Item.Properties().durability(type.getDurability(37)).rarity(Rarity.EPIC)
                .fireResistant();
    }

    /**
     * The private constructor prevents instances, because the class only holds static
     * registrations.
     */
    private ModItems() {
    }
}

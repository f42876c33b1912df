/*
 * Defines six boss armor sets and registers their items into ModItems.ITEMS while the class
 * initializes; each set gets one armor fragment item and four BossArmorItem pieces. The Set record
 * holds suppliers for those items, and sets() gives callers a read-only snapshot of every
 * registered set.
 */
package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.item.BossArmorItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public final class BossArmorRegistry {
    public record Set(
            String boss,
            String id,
            Supplier<Item> fragment,
            Supplier<Item> helmet,
            Supplier<Item> chestplate,
            Supplier<Item> leggings,
            Supplier<Item> boots
    ) {
        public List<Supplier<Item>> pieces() {
            return List.of(helmet, chestplate, leggings, boots);
        }
    }

    /**
     * Declared above the set constants because static fields initialize in textual order; if it
     * came later, register would add to a null list.
     */
    private static final List<Set> SETS = new ArrayList<>();

    public static final Set VAELORN = register("vaelorn", "vaelorn_oathguard");
    public static final Set ALDREN = register("aldren", "aldren_sunward");
    public static final Set ELOWEN = register("elowen", "elowen_greyfeather");
    public static final Set MAELOR = register("maelor", "maelor_starborn");
    public static final Set VEYRA = register("veyra", "veyra_nightveil");
    public static final Set XARATHOS = register("xarathos", "xarathos_sovereign");

    private BossArmorRegistry() {
    }

    /**
     * The empty body only serves to force this class to load, which runs the six register calls.
     * So it has to be called before ModItems.ITEMS is attached to the event bus.
     */
    public static void initialize() {
    }

    public static List<Set> sets() {
        return List.copyOf(SETS);
    }

    private static Set register(final String boss, final String id) {
        final Supplier<Item> fragment = ModItems.ITEMS.registerSimpleItem(
                boss + "_armor_fragment",
                new Item.Properties().rarity(Rarity.RARE).fireResistant());
        final Set set = new Set(
                boss,
                id,
                fragment,
                piece(id, ArmorItem.Type.HELMET),
                piece(id, ArmorItem.Type.CHESTPLATE),
                piece(id, ArmorItem.Type.LEGGINGS),
                piece(id, ArmorItem.Type.BOOTS));
        SETS.add(set);
        return set;
    }

    /**
     * Item ids join the set id and slot name, e.g. vaelorn_oathguard with HELMET gives
     * vaelorn_oathguard_helmet. Durability scales the slot's base value by 37, so a helmet gets 11
     * × 37 = 407. Any slot other than the four armor pieces throws.
     */
    private static Supplier<Item> piece(final String id, final ArmorItem.Type type) {
        final String suffix = switch (type) {
            case HELMET -> "helmet";
            case CHESTPLATE -> "chestplate";
            case LEGGINGS -> "leggings";
            case BOOTS -> "boots";
            default -> throw new IllegalArgumentException("Unsupported boss armor slot " + type);
        };
        return ModItems.ITEMS.registerItem(
                id + "_" + suffix,
                properties -> new BossArmorItem(id, type, properties),
                new Item.Properties()
                        .durability(type.getDurability(37))
                        .rarity(Rarity.EPIC)
                        .fireResistant());
    }
}

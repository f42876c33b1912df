/*
 * Armor piece built on BossArmorItem under the name ashen_smith, with no behaviour of its own.
 */
package com.alrotro.fritzsrpg.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public final class AshenSmithArmorItem extends BossArmorItem {
    public AshenSmithArmorItem(ArmorItem.Type type, Item.Properties properties) { super("ashen_smith", type, properties); }
}

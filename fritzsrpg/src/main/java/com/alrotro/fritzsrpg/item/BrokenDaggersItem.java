/*
 * Plain item with no behaviour beyond the base Item class.
 */
package com.alrotro.fritzsrpg.item;

import net.minecraft.world.item.Item;

public final class BrokenDaggersItem extends Item { public BrokenDaggersItem(Properties properties) { super(properties); } }

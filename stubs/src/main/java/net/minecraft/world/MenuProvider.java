// Stand-in for Minecraft's MenuProvider: only what fritzsrpg calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Something that can open a menu: its title plus how to build the menu. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}

// Stand-in for Minecraft's CreativeModeInventoryScreen: only what fritzsrpg calls.
package net.minecraft.client.gui.screens.inventory;

public class CreativeModeInventoryScreen {
}

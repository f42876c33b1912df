// Stand-in for Minecraft's InventoryScreen: only what fritzsrpg calls.
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
}

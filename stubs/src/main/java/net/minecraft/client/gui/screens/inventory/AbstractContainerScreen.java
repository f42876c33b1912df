// Stand-in for Minecraft's AbstractContainerScreen: only what fritzsrpg calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen {
}

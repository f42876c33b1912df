// Stand-in for Minecraft's CreativeModeInventoryScreen: only what fritzsrpg calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** The creative inventory screen; the stand-in shows the player's own inventory slots, without item tabs. */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(Player player) {
        super(new InventoryMenu(player.getInventory(), true, player), player.getInventory(), Component.empty());
        imageWidth = 195;
        imageHeight = 136;
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}

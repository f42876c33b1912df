// Stand-in for Minecraft's MultiPlayerGameMode: only what fritzsrpg calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** The client's side of player actions, sent to the server. */
public class MultiPlayerGameMode {
    /** Presses a menu button: the server's open menu with that container id handles it. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        var sender = NetworkRegistry.serverSender;
        Player player = sender == null ? null : sender.get();
        if (player == null) return;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(player) && menu.clickMenuButton(player, buttonId)) {
            menu.broadcastChanges();
        }
    }

    /** Clicks a slot: the server's open menu with that container id handles it with the server's player. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player clicker) {
        // Acts on the server player's menu directly, where Minecraft sends a packet; with no
        // server player nothing happens.
        var sender = NetworkRegistry.serverSender;
        Player player = sender == null ? null : sender.get();
        if (player == null) return;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(player)) {
            menu.clicked(slotId, button, type, player);
            menu.broadcastChanges();
        }
    }
}

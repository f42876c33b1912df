// Stand-in for Minecraft's MultiPlayerGameMode: only what fritzsrpg calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
}

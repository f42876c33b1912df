// Stand-in for Minecraft's LocalPlayer: only what fritzsrpg calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** The client's own player, with its connection to the server. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
    }

    /** Closes the open menu here and tells the server, whose menu with the same id closes too. */
    public void closeContainer() {
        var sender = NetworkRegistry.serverSender;
        Player server = sender == null ? null : sender.get();
        // Closes the server menu directly, where Minecraft sends a close packet.
        if (containerMenu != null && server != null && server.containerMenu != null && server.containerMenu.containerId == containerMenu.containerId) {
            server.containerMenu.removed(server);
            server.containerMenu = null;
        }
        containerMenu = null;
    }
}

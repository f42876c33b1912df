// Stand-in for Minecraft's ClientPacketListener: only what fritzsrpg calls.
package net.minecraft.client.multiplayer;

/** The client's connection to a server; it exists while the client is joined. */
public class ClientPacketListener {
}

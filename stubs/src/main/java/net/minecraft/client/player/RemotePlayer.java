// Stand-in for Minecraft's RemotePlayer: only what fritzsrpg calls.
package net.minecraft.client.player;

public class RemotePlayer {
}

// Stand-in for Minecraft's LocalPlayer: only what fritzsrpg calls.
package net.minecraft.client.player;

public class LocalPlayer {
}

// Stand-in for Minecraft's Minecraft: only what fritzsrpg calls.
package net.minecraft.client;

public class Minecraft {
}

// Stand-in for Minecraft's KeyMapping: only what fritzsrpg calls.
package net.minecraft.client;

public class KeyMapping {
}

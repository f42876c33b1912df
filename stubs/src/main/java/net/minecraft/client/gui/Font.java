// Stand-in for Minecraft's Font: only what fritzsrpg calls.
package net.minecraft.client.gui;

public class Font {
}

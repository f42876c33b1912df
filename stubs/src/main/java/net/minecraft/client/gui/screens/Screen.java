// Stand-in for Minecraft's Screen: only what fritzsrpg calls.
package net.minecraft.client.gui.screens;

public class Screen {
}

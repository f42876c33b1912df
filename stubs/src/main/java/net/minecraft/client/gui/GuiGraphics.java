// Stand-in for Minecraft's GuiGraphics: only what fritzsrpg calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}

// Stand-in for Minecraft's Button: only what fritzsrpg calls.
package net.minecraft.client.gui.components;

public class Button {
}

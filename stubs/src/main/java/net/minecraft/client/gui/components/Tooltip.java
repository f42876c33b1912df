// Stand-in for Minecraft's Tooltip: only what fritzsrpg calls.
package net.minecraft.client.gui.components;

public class Tooltip {
}

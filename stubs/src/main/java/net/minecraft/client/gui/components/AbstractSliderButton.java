// Stand-in for Minecraft's AbstractSliderButton: only what fritzsrpg calls.
package net.minecraft.client.gui.components;

public class AbstractSliderButton {
}

// Stand-in for Minecraft's Unit: only what fritzsrpg calls.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}

// Stand-in for Minecraft's Explosion: only what fritzsrpg calls.
package net.minecraft.world.level;

public class Explosion {
}

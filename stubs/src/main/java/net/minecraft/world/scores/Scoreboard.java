// Stand-in for Minecraft's Scoreboard: only what fritzsrpg calls.
package net.minecraft.world.scores;

public class Scoreboard {
}

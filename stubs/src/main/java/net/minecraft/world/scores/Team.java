// Stand-in for Minecraft's Team: only what fritzsrpg calls.
package net.minecraft.world.scores;

public abstract class Team {
    public enum Visibility {
        ALWAYS,
        NEVER,
        HIDE_FOR_OTHER_TEAMS,
        HIDE_FOR_OWN_TEAM
    }
}

// Stand-in for Minecraft's PlayerTeam: only what fritzsrpg calls.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private Team.Visibility nameTagVisibility = Team.Visibility.ALWAYS;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public void setNameTagVisibility(Team.Visibility visibility) {
        // Only stores it; Minecraft also calls scoreboard.onTeamChanged.
        this.nameTagVisibility = visibility;
    }
}

// Stand-in for Minecraft's Scoreboard: only what fritzsrpg calls.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/** Teams by name, and the team each member (a player's name, another entity's UUID) is on. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) {
        return teams.get(name);
    }

    public PlayerTeam addPlayerTeam(String name) {
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    public void addPlayerToTeam(String member, PlayerTeam team) {
        teamsByMember.put(member, team);
    }

    public void removePlayerFromTeam(String member) {
        teamsByMember.remove(member);
    }

    public PlayerTeam getPlayersTeam(String member) {
        return teamsByMember.get(member);
    }
}

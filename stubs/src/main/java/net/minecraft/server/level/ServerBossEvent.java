// Stand-in for Minecraft's ServerBossEvent: only what fritzsrpg calls.
package net.minecraft.server.level;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    /** Every bar shown to some player at some point; kept only while the bar itself is. */
    private static final Set<ServerBossEvent> SHOWN = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /**
     * Only records the player; Minecraft's also sends the visible bar to the client.
     */
    public void addPlayer(ServerPlayer player) {
        players.add(player);
        SHOWN.add(this);
    }

    /** The bars a player is shown, as its client would draw them. */
    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        synchronized (SHOWN) {
            return SHOWN.stream().filter(bar -> bar.visible && bar.players.contains(player)).toList();
        }
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }

    public void removeAllPlayers() {
        players.clear();
    }
}

// Stand-in for Starter Kit's StarterCheckFunctions: only what fritzsrpg and the Starter Kit stand-in call.
package com.serilum.starterkit_common_neoforge.functions;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public class StarterCheckFunctions {
    /** The players who have received a kit, kept for as long as the game runs. */
    private static final Set<UUID> TRACKING = ConcurrentHashMap.newKeySet();

    public static boolean shouldPlayerReceiveStarterKit(Player player) {
        return !TRACKING.contains(player.getUUID());
    }

    public static void addPlayerToTrackingMap(Player player) {
        TRACKING.add(player.getUUID());
    }
}

package com.alrotro.fritzsrpg.progression;

import com.alrotro.fritzsrpg.entity.boss.BossKind;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Records which boss kinds each player has beaten, as boolean flags in one compound under KEY in
 * the player's persistent data, and copies that compound onto the new player entity on clone so
 * the record carries over.
 */
@EventBusSubscriber(modid = "fritzsrpg")
public final class BossStoryProgression {
    public static final String KEY = "fritzsrpg_black_crown_victories";

    private BossStoryProgression() {
    }

    /**
     * Returns true only on the first claim for a kind and false afterwards. The put is needed
     * because getCompound returns a fresh unattached tag when KEY is absent.
     */
    public static boolean claim(ServerPlayer player, BossKind kind) {
        CompoundTag claims = player.getPersistentData().getCompound(KEY);
        boolean first = !claims.getBoolean(kind.id);
        claims.putBoolean(kind.id, true);
        player.getPersistentData().put(KEY, claims);
        return first;
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        if (!event.getOriginal().getPersistentData().contains(KEY)) return;
        // The copy keeps the old and new entities from sharing one tag.
        event.getEntity().getPersistentData().put(
            KEY, event.getOriginal().getPersistentData().getCompound(KEY).copy());
    }
}

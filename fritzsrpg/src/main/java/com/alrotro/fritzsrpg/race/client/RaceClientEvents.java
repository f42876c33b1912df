/*
 * Opens the race selection screen on the client once a connected player with no chosen race has
 * gone 30 client ticks with no other screen open.
 */
package com.alrotro.fritzsrpg.race.client;

import com.alrotro.fritzsrpg.race.RaceService;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "fritzsrpg", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class RaceClientEvents {
    private static final int OPEN_DELAY_TICKS = 30;
    private static int unselectedTicks;

    private RaceClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.getConnection() == null) {
            unselectedTicks = 0;
            return;
        }

        if (RaceService.get(minecraft.player).selected()) {
            unselectedTicks = 0;
            return;
        }
        if (minecraft.screen instanceof RaceSelectionScreen) {
            return;
        }

        // The count is capped at OPEN_DELAY_TICKS, so it cannot overflow. It pauses while the
        // selection screen is open and resets only on disconnect or once a race is chosen, so
        // closing that screen reopens it on the next tick that has no screen.
        unselectedTicks = Math.min(OPEN_DELAY_TICKS, unselectedTicks + 1);
        if (unselectedTicks >= OPEN_DELAY_TICKS && minecraft.screen == null && minecraft.player.isAlive()) {
            minecraft.setScreen(new RaceSelectionScreen(null, true));
        }
    }
}

// Stand-in for Starter Kit's event handlers: kits are read when a player joins, and a player who has
// no kit yet is asked (on the client) to choose one in Starter Kit's chooser.
package com.serilum.starterkit_common_neoforge.events;

import com.serilum.starterkit_common_neoforge.data.Variables;
import com.serilum.starterkit_common_neoforge.data.VariablesClient;
import com.serilum.starterkit_common_neoforge.functions.StarterCheckFunctions;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "starterkit", bus = EventBusSubscriber.Bus.GAME)
public final class StarterKitEvents {
    private StarterKitEvents() {}

    /** Runs before other mods' join handlers, so they see this join's kits. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Variables.readKits(FMLPaths.CONFIGDIR.get().resolve("starterkit"));
        // Stands in for the server's packet that opens the chooser on the joining client.
        if (!Variables.starterGearEntries.isEmpty() && StarterCheckFunctions.shouldPlayerReceiveStarterKit(event.getEntity())) {
            VariablesClient.openChooseKitScreen = true;
            VariablesClient.openChooseKitScreenTicks = 0;
        }
    }
}

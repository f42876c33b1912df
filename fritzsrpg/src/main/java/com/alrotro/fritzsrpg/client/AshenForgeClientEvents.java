/*
 * Client-only mod-bus listener that binds the Ashen Forge menu type to AshenForgeScreen, so
 * opening that menu on the client builds the screen through its (menu, inventory, title)
 * constructor.
 */
package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.FritzsRpgMod;
import com.alrotro.fritzsrpg.forge.AshenForgeRegistry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = FritzsRpgMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class AshenForgeClientEvents {
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(AshenForgeRegistry.MENU.get(), AshenForgeScreen::new);
    }
}

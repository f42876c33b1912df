// Stand-in for Starter Kit's client tick handler: opens the kit chooser a short while after the
// server asked for it, once no other screen is open, saving the local player's equipment first.
package com.serilum.starterkit_common_neoforge.events;

import com.serilum.starterkit_common_neoforge.data.VariablesClient;
import com.serilum.starterkit_common_neoforge.inventory.StarterKitInventoryScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "starterkit", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class StarterKitClientEvents {
    private static final int OPEN_DELAY_TICKS = 10;

    private StarterKitClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!VariablesClient.openChooseKitScreen || minecraft.player == null) return;
        if (minecraft.screen != null) {
            VariablesClient.anotherScreenWasOpen = true;
            return;
        }
        if (VariablesClient.anotherScreenWasOpen) {
            VariablesClient.anotherScreenWasOpen = false;
            VariablesClient.openChooseKitScreenTicks = 0;
        }
        if (++VariablesClient.openChooseKitScreenTicks < OPEN_DELAY_TICKS) return;
        VariablesClient.openChooseKitScreen = false;
        VariablesClient.openChooseKitScreenTicks = 0;
        List<ItemStack> equipment = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.add(minecraft.player.getItemBySlot(slot).copy());
        VariablesClient.priorPlayerEquipment = equipment;
        minecraft.setScreen(new StarterKitInventoryScreen());
    }
}

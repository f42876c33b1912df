// Stand-in for Starter Kit's StarterClientFunctions: only what fritzsrpg calls.
package com.serilum.starterkit_common_neoforge.functions;

import com.serilum.starterkit_common_neoforge.data.VariablesClient;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;

public class StarterClientFunctions {
    /** Puts the equipment saved before the chooser's preview back on the local player; false when there is none or no player. */
    public static boolean setPriorLocalPlayerEquipment() {
        Minecraft minecraft = Minecraft.getInstance();
        if (VariablesClient.priorPlayerEquipment == null || minecraft.player == null) return false;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            minecraft.player.setItemSlot(slot, VariablesClient.priorPlayerEquipment.get(slot.ordinal()).copy());
        }
        return true;
    }

    public static void clearStarterKitClientCache() {
        VariablesClient.priorPlayerEquipment = null;
    }
}

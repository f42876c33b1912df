// Stand-in for Starter Kit's StarterGearFunctions: only what fritzsrpg calls.
package com.serilum.starterkit_common_neoforge.functions;

import com.natamus.collective_common_neoforge.functions.GearFunctions;
import com.serilum.starterkit_common_neoforge.data.Variables;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class StarterGearFunctions {
    /** Gives the named kit (the name as the kit list spells it) and returns that name, or null when there is no such kit. */
    public static String giveStarterKit(Player player, CommandSourceStack commandSource, String group) {
        String gear = Variables.starterGearEntries.get(group);
        if (gear == null) return null;
        for (Map.Entry<String, ItemStack> entry : GearFunctions.getHashMapFromGearString(player.level(), gear).entrySet()) {
            ItemStack stack = entry.getValue();
            switch (entry.getKey()) {
                case "head" -> player.setItemSlot(EquipmentSlot.HEAD, stack);
                case "chest" -> player.setItemSlot(EquipmentSlot.CHEST, stack);
                case "legs" -> player.setItemSlot(EquipmentSlot.LEGS, stack);
                case "feet" -> player.setItemSlot(EquipmentSlot.FEET, stack);
                case "offhand" -> player.setItemSlot(EquipmentSlot.OFFHAND, stack);
                default -> {
                    int slot = Integer.parseInt(entry.getKey());
                    if (player.getInventory().getItem(slot).isEmpty()) player.getInventory().setItem(slot, stack);
                    else player.getInventory().add(stack);
                }
            }
        }
        StarterCheckFunctions.addPlayerToTrackingMap(player);
        return group;
    }
}

// Stand-in for Starter Kit's VariablesClient: only what fritzsrpg and the Starter Kit stand-in use.
package com.serilum.starterkit_common_neoforge.data;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class VariablesClient {
    /** Set when the server asks the client to open the kit chooser. */
    public static boolean openChooseKitScreen;
    /** Set while another screen holds the chooser back; the wait starts again once it closes. */
    public static boolean anotherScreenWasOpen;
    /** Ticks waited so far before opening the chooser. */
    public static int openChooseKitScreenTicks;
    /** The local player's equipment (by EquipmentSlot order) from before the chooser's preview, or null. */
    public static List<ItemStack> priorPlayerEquipment;
}

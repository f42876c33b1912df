// Stand-in for Starter Kit's StarterKitInventoryScreen (its kit chooser): only what fritzsrpg reaches, the class by name.
package com.serilum.starterkit_common_neoforge.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Shows only its title, while Starter Kit's chooser lists the kits to pick from.
 */
public class StarterKitInventoryScreen extends Screen {
    public StarterKitInventoryScreen() {
        super(Component.literal("Choose your starter kit"));
    }
}

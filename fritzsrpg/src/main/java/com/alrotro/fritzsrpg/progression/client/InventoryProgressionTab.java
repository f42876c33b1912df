/*
 * Adds two small buttons beside the survival and creative inventory screens on the client, each
 * time such a screen finishes initialising. Both buttons share one column: the progression tab on
 * top and the race tab just below it. Each opens its screen with the inventory as its parent
 * screen.
 */
package com.alrotro.fritzsrpg.progression.client;

import com.alrotro.fritzsrpg.race.RaceService;
import com.alrotro.fritzsrpg.race.client.RaceSelectionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME,
        value = Dist.CLIENT)
public final class InventoryProgressionTab {
    /**
     * Width and height of each tab button in GUI pixels, also used as the vertical step between
     * the two tabs.
     */
    private static final int TAB_SIZE = 22;

    private InventoryProgressionTab() {}

    @SubscribeEvent
    public static void addProgressionTab(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // Only these two inventory screens get tabs; any other screen is left as it is.
        if (!(screen instanceof InventoryScreen) && !(screen instanceof CreativeModeInventoryScreen)) {
            return;
        }

        // Both accepted screen types are AbstractContainerScreen subclasses, which gives access to
        // the GUI origin and width.
        AbstractContainerScreen<?> inventory = (AbstractContainerScreen<?>) screen;
        // The left slot sits 3 pixels left of the panel, for example guiLeft 100 gives x 75; with
        // guiLeft 20 it would be -5, so the right slot guiLeft + xSize + 3 (199 for a width of
        // 176) is used instead.
        int leftX = inventory.getGuiLeft() - TAB_SIZE - 3;
        int rightX = inventory.getGuiLeft() + inventory.getXSize() + 3;
        // Place the tabs on the right side when there is no room left of the inventory.
        int tabX = leftX >= 2 ? leftX : rightX;
        // 6 pixels below the panel's top edge; the race tab sits TAB_SIZE + 2 = 24 pixels lower.
        int tabY = inventory.getGuiTop() + 6;
        Button progressionTab = Button.builder(
                Component.translatable("screen.fritzsrpg.progression.tab_short"),
                button -> Minecraft.getInstance().setScreen(new ProgressionScreen(screen)))
                .bounds(tabX, tabY, TAB_SIZE, TAB_SIZE)
                .tooltip(Tooltip.create(Component.translatable("screen.fritzsrpg.progression.open_tab")))
                .build();
        event.addListener(progressionTab);

        // The second RaceSelectionScreen argument is true only while the local player's race data
        // reports no selectable race chosen.
        Button raceTab = Button.builder(
                Component.translatable("screen.fritzsrpg.race.tab_short"),
                button -> Minecraft.getInstance().setScreen(new RaceSelectionScreen(
                        screen, !RaceService.get(Minecraft.getInstance().player).selected())))
                .bounds(tabX, tabY + TAB_SIZE + 2, TAB_SIZE, TAB_SIZE)
                .tooltip(Tooltip.create(Component.translatable("screen.fritzsrpg.race.open_tab")))
                .build();
        event.addListener(raceTab);
    }
}

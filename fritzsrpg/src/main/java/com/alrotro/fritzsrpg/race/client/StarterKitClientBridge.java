/*
 * Intercepts Starter Kit's own kit chooser on the client and shows the Origin chooser in its
 * place. Starter Kit classes are reached only by name and reflection, so reflection failures are
 * logged as warnings instead of being thrown. Both entry points first clear Starter Kit's request
 * to open its chooser: openOriginSelection does it directly, and the screen-opening handler does
 * it while restoring the preview. Both open the chooser only when there is a player, a level and a
 * ready OriginClientCatalog.
 */
package com.alrotro.fritzsrpg.race.client;

import com.mojang.logging.LogUtils;
import com.alrotro.fritzsrpg.race.RaceService;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Isolates Starter Kit's client classes, reached by reflection, and replaces its chooser screen
 * with the Origin chooser.
 */
@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class StarterKitClientBridge {
  private static final String NATIVE_SCREEN =
      "com.serilum.starterkit_common_neoforge.inventory.StarterKitInventoryScreen";
  private static final String CLIENT_VARIABLES =
      "com.serilum.starterkit_common_neoforge.data.VariablesClient";
  private static final String CLIENT_FUNCTIONS =
      "com.serilum.starterkit_common_neoforge.functions.StarterClientFunctions";

  private StarterKitClientBridge() {}

  /** Opens the Origin chooser instead of Starter Kit's own chooser. */
  public static void openOriginSelection() {
    // This runs before the early returns, so the native request is dropped even when no chooser
    // opens.
    clearNativeOpeningRequest();
    Minecraft minecraft = Minecraft.getInstance();
    if (minecraft.player == null || minecraft.level == null) {
      return;
    }
    if (!OriginClientCatalog.ready()) {
      return;
    }
    // Avoids stacking a second chooser on top of one that is already open.
    if (minecraft.screen instanceof RaceSelectionScreen) {
      return;
    }
    minecraft.setScreen(new RaceSelectionScreen(
        minecraft.screen, !RaceService.get(minecraft.player).selected()));
  }

  @SubscribeEvent
  public static void onScreenOpening(ScreenEvent.Opening event) {
    Screen requested = event.getNewScreen();
    // Compared by class name, so this class needs no compile-time link to Starter Kit.
    if (requested == null || !requested.getClass().getName().equals(NATIVE_SCREEN)) {
      return;
    }
    Minecraft minecraft = Minecraft.getInstance();
    if (minecraft.player == null || minecraft.level == null) {
      return;
    }
    restoreNativePreviewIfNecessary();
    // When the catalog is not ready, the requested screen is replaced with null rather than
    // letting Starter Kit's chooser show.
    event.setNewScreen(OriginClientCatalog.ready()
        ? new RaceSelectionScreen(null, !RaceService.get(minecraft.player).selected()) : null);
  }

  /** Restores the local equipment Starter Kit swapped in for its preview, if any. */
  private static void restoreNativePreviewIfNecessary() {
    try {
      Class<?> variables = Class.forName(CLIENT_VARIABLES);
      variables.getField("openChooseKitScreen").setBoolean(null, false);
      // A null prior equipment means Starter Kit swapped nothing in, so there is nothing to put
      // back.
      if (variables.getField("priorPlayerEquipment").get(null) == null) {
        return;
      }
      Class<?> functions = Class.forName(CLIENT_FUNCTIONS);
      // The cache is cleared only when restoring reports success.
      if ((boolean) functions.getMethod("setPriorLocalPlayerEquipment").invoke(null)) {
        functions.getMethod("clearStarterKitClientCache").invoke(null);
      }
    } catch (ReflectiveOperationException | RuntimeException exception) {
      LogUtils.getLogger().warn("Could not restore Starter Kit's interrupted local preview", exception);
    }
  }

  private static void clearNativeOpeningRequest() {
    try {
      Class<?> variables = Class.forName(CLIENT_VARIABLES);
      variables.getField("openChooseKitScreen").setBoolean(null, false);
      variables.getField("anotherScreenWasOpen").setBoolean(null, false);
      variables.getField("openChooseKitScreenTicks").setInt(null, 0);
    } catch (ReflectiveOperationException | RuntimeException exception) {
      LogUtils.getLogger().warn("Could not clear Starter Kit's native chooser request", exception);
    }
  }
}

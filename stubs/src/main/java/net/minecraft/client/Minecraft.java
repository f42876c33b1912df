// Stand-in for Minecraft's Minecraft: only what fritzsrpg calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client: one instance, holding the local player, the client level, the open screen, the
 * game mode and the font. Nothing is set until the host joins the client to a world.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public final Font font = new Font();
    /**
     * A fixed scaled size, unlike Minecraft, where it follows the real window and GUI scale.
     */
    private final Window window = new Window(427, 240);
    private final ResourceManager resourceManager = ResourceManager.assets(Minecraft.class.getClassLoader());
    private final EntityModelSet entityModels = new EntityModelSet();

    protected Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The client's resources: the assets folders on the class path. */
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /**
     * Opens a screen (null closes the open one): posts ScreenEvent.Opening, whose cancel keeps the
     * current screen and whose new screen replaces the requested one; the old screen is removed
     * and the new one is added and laid out at the window's size.
     */
    public void setScreen(Screen next) {
        // Null only closes here; Minecraft opens the title or death screen instead when no level
        // is loaded or the player is dead.
        if (next != null) {
            ScreenEvent.Opening opening = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, next));
            if (opening.isCanceled()) return;
            next = opening.getNewScreen();
        }
        Screen old = screen;
        if (old != null && next != old) old.removed();
        screen = next;
        if (next != null) {
            next.added();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}

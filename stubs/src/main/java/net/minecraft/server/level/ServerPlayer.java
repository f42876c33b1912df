// Stand-in for Minecraft's ServerPlayer: only what fritzsrpg calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.GameType;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int permissionLevel;
    /** Host hook: the client opens the screen for a menu the server opened, with its title; null: none. */
    public static volatile BiConsumer<ServerPlayer, Component> menuOpened;
    /** Host hook: the client closes the screen of a menu the server closed; null: none. */
    public static volatile Consumer<ServerPlayer> menuClosed;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        // A new player stands on the flat ground at the world's spawn.
        super(level, new BlockPos(0, Level.SEA_LEVEL + 1, 0), 0.0F, gameProfile);
        this.server = server;
    }

    @Override
    public void openMenu(MenuProvider provider) {
        super.openMenu(provider);
        BiConsumer<ServerPlayer, Component> hook = menuOpened;
        if (hook != null && containerMenu != null) hook.accept(this, provider.getDisplayName());
    }

    /** Epic Fight ticks the player's patch along with the player. */
    @Override
    public void tick() {
        super.tick();
        EpicFightCapabilities.getServerPlayerPatch(this).serverTick();
        // A menu the player can no longer use (out of reach, its block gone) closes.
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            containerMenu.removed(this);
            // Minecraft falls back to the inventory menu here; in this stub no open menu is null.
            containerMenu = null;
            Consumer<ServerPlayer> hook = menuClosed;
            if (hook != null) hook.accept(this);
        }
    }

    /**
     * Read from the field setPermissionLevel sets; Minecraft's asks the server's op list.
     */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean setGameMode(GameType gameMode) {
        return this.gameMode.changeGameModeForPlayer(gameMode);
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}

// Stand-in for Minecraft's CommandSourceStack: only what fritzsrpg calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Who runs a command: an entity (null for the console), a permission level, and a lookup of online
 * players by name (used by player arguments; set by whoever creates the source). Feedback goes to System.out.
 */
public class CommandSourceStack {
    public static final String FAILURE_PREFIX = "[failure] ";

    private final Entity entity;
    private final int permissionLevel;
    private final Function<String, ServerPlayer> playerLookup;

    public CommandSourceStack(Entity entity, int permissionLevel, Function<String, ServerPlayer> playerLookup) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.playerLookup = playerLookup;
    }

    public Entity getEntity() { return entity; }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** The online player with this name, or null. */
    public ServerPlayer findPlayerByName(String name) {
        return playerLookup == null ? null : playerLookup.apply(name);
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * broadcastToAdmins is ignored in this stub; in Minecraft, true also relays the message to
     * other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println(message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println(FAILURE_PREFIX + message.getString());
    }
}

// Stand-in for Minecraft's EntityArgument: only what fritzsrpg calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A single player: a player name or @s. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument player() { return new EntityArgument(); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        if (word.startsWith("@")) {
            // Only @s here; Minecraft's player argument also takes @p and @r.
            if (word.equals("@s")) return new EntitySelector(null);
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown selector type '" + word + "'", reader.getString(), start);
        }
        for (char c : word.toCharArray()) {
            // UUIDs fail here, though Minecraft accepts a UUID for a name.
            if (!(Character.isLetterOrDigit(c) || c == '_') || word.length() > 16) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
            }
        }
        return new EntitySelector(word);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Only @s; Minecraft also suggests online player names.
        return SharedSuggestionProvider.suggest(Stream.of("@s"), builder);
    }
}

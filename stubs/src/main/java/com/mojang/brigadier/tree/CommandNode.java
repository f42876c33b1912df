// Stand-in for Mojang's Brigadier library, CommandNode: only what fritzsrpg calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/** One node of the command tree: a literal word, or a named argument when type is non-null (the root has neither). */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> customSuggestions;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> customSuggestions,
            Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
        this.requirement = requirement;
        this.command = command;
    }

    public static <S> CommandNode<S> root() {
        return new CommandNode<>("", null, null, source -> true, null);
    }

    public String getName() { return name; }

    public boolean isLiteral() { return type == null; }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public CommandNode<S> getChild(String childName) { return children.get(childName); }

    /** Adds a child; a child with the same name is merged (its command and children are added to the existing one). */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> grandChild : node.getChildren()) existing.addChild(grandChild);
    }

    /**
     * Reads this node's token at the cursor. Literals return false (cursor untouched) if the word differs;
     * arguments store their parsed value in the context or throw.
     */
    public boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (isLiteral()) {
            String word = reader.readWord();
            if (word.equals(name)) return true;
            reader.setCursor(start);
            return false;
        }
        Object value = type.parse(reader);
        context.putArgument(name, value);
        return true;
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException {
        if (isLiteral()) {
            // Lowercases the name in the default locale; Brigadier uses Locale.ROOT for literals.
            if (name.toLowerCase().startsWith(builder.getRemainingLowerCase())) builder.suggest(name);
            return builder.buildFuture();
        }
        if (customSuggestions != null) return customSuggestions.getSuggestions(context, builder);
        return type.listSuggestions(context, builder);
    }
}

// Stand-in for Mojang's Brigadier library, CommandDispatcher: only what fritzsrpg calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Holds the command tree; execute parses a command line (without leading '/') against it and runs the matched command. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = CommandNode.root();

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = parse(input, source);
        if (parsed.error() != null) throw parsed.error();
        Command<S> command = parsed.node().getCommand();
        if (parsed.node() == root || command == null) {
            // Brigadier's own message here is "Unknown command"; this stub uses the longer
            // wording.
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return command.run(parsed.context());
    }

    /** Completions for the last (possibly empty) word of input, from the nodes the source may use. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier takes a parse result rather than a string; this stub reparses the text before
        // the last space and offers completions for the word after it.
        int start = input.lastIndexOf(' ') + 1;
        Parsed<S> parsed = parse(input.substring(0, Math.max(0, start - 1)), source);
        if (parsed.error() != null) return Suggestions.empty();
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : parsed.node().getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                all.add(child.listSuggestions(parsed.context(), new SuggestionsBuilder(input, start)).join());
            } catch (CommandSyntaxException ignored) {
                // A node that cannot suggest here contributes nothing.
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }

    private record Parsed<S>(CommandNode<S> node, CommandContext<S> context, CommandSyntaxException error) {
    }

    private Parsed<S> parse(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, input);
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            boolean refused = false;
            // Commits to the first child that parses, literals first, and never backtracks;
            // Brigadier parses every usable child to the end and keeps the best result.
            for (CommandNode<S> child : literalsFirst(node)) {
                int start = reader.getCursor();
                if (!child.canUse(source)) {
                    // A node the source may not use is treated as absent, as if the command did not exist.
                    refused |= !child.isLiteral() || child.getName().equals(reader.readWord());
                    reader.setCursor(start);
                    continue;
                }
                try {
                    if (!child.parse(reader, context)) continue;
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                                input, reader.getCursor());
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    if (error == null) error = e;
                }
            }
            if (next == null) {
                if (error == null) {
                    error = new CommandSyntaxException(node == root || refused ? "Unknown or incomplete command"
                            : "Incorrect argument for command", input, reader.getCursor());
                }
                return new Parsed<>(node, context, error);
            }
            node = next;
            if (reader.canRead()) reader.skip();
        }
        return new Parsed<>(node, context, null);
    }

    private List<CommandNode<S>> literalsFirst(CommandNode<S> node) {
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (child.isLiteral()) ordered.add(child);
        for (CommandNode<S> child : node.getChildren()) if (!child.isLiteral()) ordered.add(child);
        return ordered;
    }
}

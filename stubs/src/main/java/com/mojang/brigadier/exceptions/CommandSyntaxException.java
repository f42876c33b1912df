// Stand-in for Mojang's Brigadier library, CommandSyntaxException: only what fritzsrpg calls.
package com.mojang.brigadier.exceptions;

/** getMessage() is the plain message; getInput()/getCursor() tell where parsing failed (-1 if unknown). */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // Brigadier's getMessage adds position context.
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }
}

// Stand-in for Mojang's Brigadier library, Suggestion: only what fritzsrpg calls.
package com.mojang.brigadier.suggestion;

/** One completion: text to put at input position start (replacing what follows). */
public record Suggestion(int start, String text) {
    public String getText() { return text; }
}

// Stand-in for Minecraft's FormattedCharSequence: only what fritzsrpg calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A run of styled text, visited character by character in display order. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(Sink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            // Surrogate pairs arrive as two chars, unlike Minecraft.
            for (int i = 0; i < text.length(); i++) if (!sink.accept(i, style, text.charAt(i))) return false;
            return true;
        };
    }

    @FunctionalInterface
    interface Sink {
        boolean accept(int position, Style style, int codePoint);
    }
}

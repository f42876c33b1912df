// Stand-in for Minecraft's Font: only what fritzsrpg calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Fixed-width metrics: every character is CHAR_WIDTH pixels wide, lines are lineHeight apart. */
public class Font {
    /**
     * Every character counts 6 pixels here, unlike Minecraft, whose font measures each glyph's own
     * width.
     */
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /** Cuts the text to the longest prefix that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH));
        return text.substring(0, chars);
    }

    /** Wraps the text into lines no wider than maxWidth, breaking at spaces and at newlines. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        Style style = text.getStyle();
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                if (cut <= 0) {
                    lines.add(FormattedCharSequence.forward(rest.substring(0, perLine), style));
                    rest = rest.substring(perLine);
                } else {
                    lines.add(FormattedCharSequence.forward(rest.substring(0, cut), style));
                    rest = rest.substring(cut + 1);
                }
            }
            lines.add(FormattedCharSequence.forward(rest, style));
        }
        return lines;
    }

    /** The characters of a sequence as a plain string. */
    public static String plain(FormattedCharSequence text) {
        StringBuilder out = new StringBuilder();
        text.accept((position, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }
}

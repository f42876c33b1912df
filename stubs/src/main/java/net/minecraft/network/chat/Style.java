// Stand-in for Minecraft's Style: only what fritzsrpg calls.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

/** Colour and text flags; immutable, each with-method returns a new style. Null fields mean "inherit". */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Style withColor(int rgb) { return new Style(rgb, bold, italic); }

    public Style withColor(ChatFormatting format) { return format.isColor() ? withColor(format.getColor()) : this; }

    /**
     * Only colour formats change the style here; BOLD, ITALIC, RESET and other non-colour formats
     * return it unchanged, whereas Minecraft sets the flag or, for RESET, gives the empty style.
     */
    public Style applyFormat(ChatFormatting format) { return withColor(format); }

    public Style applyFormats(ChatFormatting... formats) {
        Style result = this;
        for (ChatFormatting format : formats) result = result.applyFormat(format);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style other && Objects.equals(color, other.color) && Objects.equals(bold, other.bold) && Objects.equals(italic, other.italic);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic); }
}

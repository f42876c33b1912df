// Stand-in for Minecraft's ChatFormatting: only what fritzsrpg calls.
package net.minecraft;

/**
 * Minecraft's enum also holds other colours and formats like RESET.
 */
public enum ChatFormatting {
    GRAY('7', 0xAAAAAA),
    GREEN('a', 0x55FF55),
    GOLD('6', 0xFFAA00),
    YELLOW('e', 0xFFFF55);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }

    @Override
    public String toString() { return "\u00a7" + code; }
}

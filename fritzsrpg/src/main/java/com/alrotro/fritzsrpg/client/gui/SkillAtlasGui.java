/*
 * Paints the skill atlas look directly with GuiGraphics fills, gradients and outlines in the
 * shared colours below, and keeps no state of its own. frame and inset draw panels, diamond is a
 * building block reused by frame and by the fallback sigil, and sigil turns a branch index into a
 * small pixel emblem. button and branch both build one private Button subclass. Its renderWidget
 * draws a state-dependent background, the branch sigil and a label that is centred when it fits
 * and scrolled inside a scissor clip when it does not.
 */
package com.alrotro.fritzsrpg.client.gui;

import java.util.function.BooleanSupplier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/// Client-only drawing and widget helpers for the skill atlas: framed panels,
/// insets, procedural branch sigils and buttons with a clipped marquee label.
public final class SkillAtlasGui {
    /**
     * Colours are packed ARGB ints with opaque alpha.
     */
    public static final int GOLD = 0xffe4c58d;
    public static final int TEXT = 0xffe4e3db;
    public static final int MUTED = 0xff9297a3;
    public static final int GREEN = 0xff8cd5b1;
    public static final int BORDER = 0xff695740;

    private SkillAtlasGui() {
    }

    /**
     * Layers go back to front: a translucent shadow 4 px wider on each side and 6 px lower, the
     * dark body, two outlines 2 px apart, a header glow from y+4 to y+43 closed by a one-pixel
     * rule at y+44, then the corner ornaments. The header offsets are absolute, so a panel shorter
     * than 45 px puts the rule outside its body.
     */
    public static void frame(GuiGraphics g, int x, int y, int width, int height) {
        g.fill(x - 4, y + 5, x + width + 4, y + height + 6, 0x80000000);
        g.fillGradient(x, y, x + width, y + height, 0xff191d29, 0xff0b0e17);
        g.renderOutline(x, y, width, height, BORDER);
        g.renderOutline(x + 2, y + 2, width - 4, height - 4, 0xff272a35);
        g.fill(x + 12, y + 44, x + width - 12, y + 45, 0xff454034);
        g.fillGradient(x + 6, y + 4, x + width - 6, y + 43, 0x352a2432, 0x00101520);

        // Gold corner brackets, each with a small diamond.
        for (int cx : new int[]{x, x + width - 1}) {
            for (int cy : new int[]{y, y + height - 1}) {
                // cx and cy are the last pixel column and row, and dx and dy point back into the
                // panel, so each corner gets a 13-pixel L along both edges with its diamond 5 px
                // in on the diagonal.
                int dx = cx == x ? 1 : -1;
                int dy = cy == y ? 1 : -1;
                for (int i = 0; i < 13; i++) {
                    g.fill(cx + dx * i, cy, cx + dx * i + 1, cy + 1, GOLD);
                    g.fill(cx, cy + dy * i, cx + 1, cy + dy * i + 1, GOLD);
                }
                diamond(g, cx + dx * 5, cy + dy * 5, 2, 0xffbe995e);
            }
        }
    }

    public static void inset(GuiGraphics g, int x, int y, int width, int height) {
        g.fillGradient(x, y, x + width, y + height, 0xff111521, 0xff0c111a);
        g.renderOutline(x, y, width, height, 0xff343443);
    }

    /**
     * Fills one horizontal run per row, its half-width shrinking by one per row away from the
     * centre; radius 2 gives rows 1, 3, 5, 3 and 1 px wide centred on (x, y).
     */
    public static void diamond(GuiGraphics g, int x, int y, int radius, int color) {
        for (int row = -radius; row <= radius; row++) {
            int half = radius - Math.abs(row);
            g.fill(x - half, y + row, x + half + 1, y + row + 1, color);
        }
    }

    public static Button button(Component text, int x, int y, int width, int height, Button.OnPress press) {
        // Branch -1 suppresses the sigil, and the constant false selector means the button lights
        // only on hover or focus.
        return new AtlasButton(text, x, y, width, height, GOLD, -1, () -> false, press);
    }

    /**
     * selected is polled on every frame, so a branch button stays lit while its branch is chosen
     * without being rebuilt; accent colours the outline, the top stripe and the sigil.
     */
    public static Button branch(
        Component text,
        int x, int y,
        int width, int height,
        int accent, int branch, BooleanSupplier selected,
        Button.OnPress press
    ) {
        return new AtlasButton(text, x, y, width, height, accent, branch, selected, press);
    }

    /// Draws the 14x14 pixel sigil of a branch; unknown branches get a star.
    public static void sigil(GuiGraphics g, int x, int y, int branch, int color) {
        // Each case fills rectangles inside the 14x14 box starting at (x, y); case 3 cuts a slot
        // back into its shape with a fixed dark colour rather than the given one.
        switch (branch) {
            case 0 -> {
                for (int i = 0; i < 9; i++) g.fill(x + 2 + i, y + 10 - i, x + 4 + i, y + 12 - i, color);
                g.fill(x + 2, y + 7, x + 7, y + 8, color);
                g.fill(x + 6, y + 8, x + 7, y + 13, color);
            }
            case 1 -> {
                for (int i = 0; i < 10; i++) {
                    g.fill(x + 2 + i, y + 2 + i, x + 3 + i, y + 3 + i, color);
                    g.fill(x + 11 - i, y + 2 + i, x + 12 - i, y + 3 + i, color);
                }
                g.fill(x + 1, y + 9, x + 5, y + 10, color);
                g.fill(x + 9, y + 9, x + 13, y + 10, color);
            }
            case 2 -> {
                g.fill(x + 2, y + 3, x + 6, y + 7, color);
                g.fill(x + 8, y + 3, x + 12, y + 7, color);
                for (int i = 0; i < 6; i++) g.fill(x + 1 + i, y + 6 + i, x + 13 - i, y + 7 + i, color);
            }
            case 3 -> {
                g.fill(x + 2, y + 2, x + 12, y + 7, color);
                for (int i = 0; i < 5; i++) g.fill(x + 2 + i, y + 7 + i, x + 12 - i, y + 8 + i, color);
                g.fill(x + 6, y + 3, x + 8, y + 9, 0xff17202b);
            }
            case 4 -> {
                for (int i = 0; i < 4; i++) {
                    g.fill(x + 1 + i, y + 2 + i * 2, x + 6, y + 3 + i * 2, color);
                    g.fill(x + 8, y + 2 + i * 2, x + 13 - i, y + 3 + i * 2, color);
                }
                g.fill(x + 6, y + 4, x + 8, y + 12, color);
            }
            default -> {
                // The star is a radius-3 diamond centred at (7, 7) with a 3-pixel spoke on each
                // side reaching the box edges.
                diamond(g, x + 7, y + 7, 3, color);
                g.fill(x + 7, y, x + 8, y + 3, color);
                g.fill(x + 7, y + 11, x + 8, y + 14, color);
                g.fill(x, y + 7, x + 3, y + 8, color);
                g.fill(x + 11, y + 7, x + 14, y + 8, color);
            }
        }
    }

    private static final class AtlasButton extends Button {
        private final int accent, branch;
        private final BooleanSupplier selected;

        private AtlasButton(
            Component text, int x, int y, int width, int height, int accent, int branch,
            BooleanSupplier selected, OnPress press
        ) {
            super(x, y, width, height, text, press, Button.DEFAULT_NARRATION);
            this.accent = accent;
            this.branch = branch;
            this.selected = selected;
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int x = getX(), y = getY(), w = getWidth(), h = getHeight();
            // Disabled buttons never light up, even when hovered or selected.
            boolean lit = active && (isHoveredOrFocused() || selected.getAsBoolean());
            g.fillGradient(
                x + 1, y + 1, x + w - 1, y + h - 1,
                lit ? 0xff30313c : 0xff1e2230,
                lit ? 0xff1f2430 : 0xff131822
            );
            // Outline is the accent when lit, the border when merely active, and dim grey when
            // disabled.
            g.renderOutline(x, y, w, h, lit ? accent : active ? BORDER : 0xff343743);
            g.fill(x + 2, y + 1, x + w - 2, y + 2, lit ? accent : 0xff383947);
            // Focus adds a gold inner ring, so it stays visible even when the lit outline is
            // already gold, as for plain buttons.
            if (isFocused()) g.renderOutline(x + 2, y + 2, w - 4, h - 4, GOLD);

            int color = !active ? 0xff777c88 : lit ? 0xffffe5ba : TEXT;
            Font font = Minecraft.getInstance().font;
            if (branch >= 0) {
                // Buttons narrower than 68 px become icon-only: the sigil is centred and the
                // method returns before any label. Wider ones place the sigil 5 px from the left
                // and start the label at pad 23.
                sigil(g, w < 68 ? x + (w - 14) / 2 : x + 5, y + (h - 14) / 2, branch, accent);
                if (w < 68) return;
            }
            int pad = branch >= 0 ? 23 : 5, right = x + w - 5;
            // The text box runs from x+pad to 5 px short of the right edge; for w=100 with a sigil
            // that is 72 px, so a 60 px label is centred at x+29.
            int available = w - pad - 5;
            int textWidth = font.width(getMessage());
            int textX = x + pad + (available - textWidth) / 2;
            if (textWidth > available) {
                // Labels wider than the button slide back and forth inside the clip.
                double t = Util.getMillis() / 1000.0;
                // phase swings between 0 and 1 and lingers at both ends, since the sine flattens
                // the cosine's extremes. The period is overflow * 0.35 seconds, with a 3 s floor.
                // A 92 px label in the 72 px box overflows by 20, giving a 7 s cycle with textX
                // moving between x+23 (start shown) and x+3 (end flush right).
                double phase = 0.5 + 0.5 * Math.sin(Math.PI / 2 * Math.cos(2 * Math.PI * t / Math.max(3.0, (textWidth - available) * 0.35)));
                textX = x + pad - (int)((textWidth - available) * phase);
            }
            // The clip stops the shifted label from spilling over the sigil and border; it is
            // disabled right after drawing so later widgets are not clipped.
            g.enableScissor(x + pad, y + 1, right, y + h - 1);
            // (h - 8) / 2 centres an 8 px line vertically; the shadow is off.
            g.drawString(font, getMessage(), textX, y + (h - 8) / 2, color, false);
            g.disableScissor();
        }
    }
}

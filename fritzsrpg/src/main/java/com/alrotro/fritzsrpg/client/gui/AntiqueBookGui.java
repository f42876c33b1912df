/*
 * Draws an open-book backdrop, divider rules, recessed panels and matching buttons for GUI
 * screens, using only fills, outlines and gradients on GuiGraphics. A screen calls draw for the
 * book first, then places rule, inset and button() widgets on top. draw paints from back to front,
 * so each later fill covers part of the earlier ones: shadow, cover, outlines, stacked page edges,
 * two page gradients split at spreadX, speckles, gutter shading, corner studs and a red strip
 * hanging at the gutter. The colour constants are ARGB values shared by rule and the button text.
 * No state is kept between calls.
 */
package com.alrotro.fritzsrpg.client.gui;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Shared pixel-art folio treatment for the module GUIs. */
public final class AntiqueBookGui {
    /**
     * Fully opaque ARGB colours; INK is the normal button text, MUTED the text of an inactive
     * button, and GOLD marks the ends of a rule.
     */
    public static final int INK = 0xff35261d, MUTED = 0xff756047, GOLD = 0xff865725, GREEN = 0xff365535, RED = 0xff873d34;

    private AntiqueBookGui() {
    }

    /**
     * x, y, w and h are the book's outer rectangle in GUI pixels, and spreadX is the absolute x of
     * the gutter, expected to lie between x + 10 and right - 10 because the two page gradients
     * meet there.
     */
    public static void draw(GuiGraphics g, int x, int y, int w, int h, int spreadX) {
        int right = x + w, bottom = y + h;
        // The half-transparent shadow reaches further right and down than left and up, and is
        // drawn first so the cover hides most of it.
        g.fill(x - 3, y + 4, right + 5, bottom + 7, 0x65070402);
        g.fill(x - 2, y - 2, right + 2, bottom + 3, 0xff291b17);
        g.fill(x, y, right, bottom + 1, 0xff563527);
        g.renderOutline(x + 2, y + 2, w - 4, h - 3, 0xff9a6f3b);
        g.renderOutline(x + 4, y + 4, w - 8, h - 7, 0xff302019);
        g.fill(x + 8, y + 8, right - 8, bottom - 5, 0xff8f7655);
        g.fill(x + 7, y + 6, right - 7, bottom - 8, 0xffe0cca0);
        // Each pass adds one-pixel lines two pixels apart along the bottom and both sides; layers
        // 0 to 2 put the bottom lines at bottom - 10, bottom - 8 and bottom - 6.
        for (int layer = 0; layer < 3; layer++) {
            g.fill(x + 9, bottom - 10 + layer * 2, right - 9, bottom - 9 + layer * 2, 0xffab9067);
            g.fill(x + 6 + layer * 2, y + 10, x + 7 + layer * 2, bottom - 11, 0xffb79b6c);
            g.fill(right - 7 - layer * 2, y + 10, right - 6 - layer * 2, bottom - 11, 0xffb79b6c);
        }
        g.fillGradient(x + 10, y + 7, spreadX, bottom - 12, 0xffe7d5aa, 0xffd5bd8d);
        g.fillGradient(spreadX, y + 7, right - 10, bottom - 12, 0xffebddb5, 0xffddc79a);
        // Speckles sit on a grid of 11 px across and 7 px down, and the floorMod hash is fixed, so
        // the pattern is the same every frame; 4 of the 17 hash values leave a mark, and value 0
        // makes it two pixels wide; for example px 20, py 11 gives 1867 mod 17 = 14, so no mark.
        for (int py = y + 11; py < bottom - 15; py += 7)
            for (int px = x + 14; px < right - 14; px += 11) {
                int noise = Math.floorMod(px * 73 + py * 37, 17);
                if (noise < 4) g.fill(px, py, px + (noise == 0 ? 2 : 1), py + 1, 0x107d542a);
            }
        g.fill(x + 11, y + 8, x + 14, bottom - 13, 0x26926738);
        g.fill(right - 14, y + 8, right - 11, bottom - 13, 0x26926738);
        // The gutter shadow is mirrored on both sides, and its alpha grows as it nears the gutter:
        // distance 10 gives alpha 9, distance 1 gives 9 + 9 * 2 = 27.
        for (int distance = 10; distance >= 1; distance--) {
            int alpha = 9 + (10 - distance) * 2;
            g.fill(spreadX - distance, y + 8, spreadX - distance + 1, bottom - 12, alpha << 24 | 0x54341e);
            g.fill(spreadX + distance - 1, y + 8, spreadX + distance, bottom - 12, alpha << 24 | 0x54341e);
        }
        // A darker crease line on the gutter, then a pale highlight one pixel to its right.
        g.fill(spreadX, y + 7, spreadX + 1, bottom - 11, 0x806a4b2d);
        g.fill(spreadX + 1, y + 8, spreadX + 2, bottom - 13, 0x55fff0cb);
        // One 5 x 5 stud at each of the four corners, from every pair of the two x and two y
        // positions.
        for (int cx : new int[]{x + 2, right - 7})
            for (int cy : new int[]{y + 2, bottom - 7}) {
                g.fill(cx, cy, cx + 5, cy + 5, 0xffb58c4f);
                g.fill(cx + 1, cy + 1, cx + 4, cy + 2, 0xffe1c182);
                g.fill(cx + 2, cy + 2, cx + 3, cy + 3, 0xff593a25);
            }
        // The red strip starts just above the page bottom and hangs 5 px below the book, with a
        // lighter stripe and a small block under its right side.
        g.fill(spreadX - 3, bottom - 11, spreadX + 4, bottom + 5, 0xff803f32);
        g.fill(spreadX - 2, bottom - 10, spreadX, bottom + 5, 0xffaa6450);
        g.fill(spreadX + 1, bottom + 3, spreadX + 4, bottom + 6, 0xff803f32);
    }

    /**
     * Draws a half-transparent gold line inset 4 px at each end, and a small plus-shaped gold mark
     * centred at x + 1 and x + width - 2 that reaches one pixel above and below y.
     */
    public static void rule(GuiGraphics g, int x, int y, int width) {
        g.fill(x + 4, y, x + width - 4, y + 1, 0x80865725);
        for (int end : new int[]{x + 1, x + width - 2}) {
            g.fill(end - 1, y, end + 2, y + 1, GOLD);
            g.fill(end, y - 1, end + 1, y + 2, GOLD);
        }
    }

    /**
     * Draws a faint tinted fill, a darker outer outline and a pale outline 2 px inside it; a width
     * or height under 4 leaves the inner outline with no positive size.
     */
    public static void inset(GuiGraphics g, int x, int y, int width, int height) {
        g.fill(x, y, x + width, y + height, 0x14755230);
        g.renderOutline(x, y, width, height, 0x608f6a3d);
        g.renderOutline(x + 2, y + 2, width - 4, height - 4, 0x30fff0cf);
    }

    /**
     * Returns a FolioButton that uses the default narration.
     */
    public static Button button(Component message, int x, int y, int width, int height, Button.OnPress press) {
        return new FolioButton(x, y, width, height, message, press);
    }

    /**
     * Button that keeps the normal Button click and focus behaviour but paints itself in the
     * book's colours.
     */
    private static final class FolioButton extends Button {
        private FolioButton(int x, int y, int width, int height, Component message, OnPress press) {
            super(x, y, width, height, message, press, DEFAULT_NARRATION);
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int x = getX(), y = getY(), width = getWidth(), height = getHeight();
            // Hover and focus only count while the button is active, so a disabled button never
            // shows the highlighted look.
            boolean hot = active && isHoveredOrFocused();
            g.fill(x, y + 1, x + width, y + height, 0x60493220);
            // Inactive is checked first, then hot, then the normal parchment look, for both ends
            // of the gradient.
            g.fillGradient(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xffc9b58d : hot ? 0xff4f6742 : 0xffe8d6af, !active ? 0xffc1ab83 : hot ? 0xff364b31 : 0xffd0b58a);
            g.renderOutline(x, y, width, height, hot ? 0xff967032 : 0xff8e6b40);
            g.fill(x + 1, y + 1, x + width - 1, y + 2, hot ? 0xffc2a56c : 0xfff3e4c1);
            // The extra inner outline shows keyboard focus, and is drawn whether or not the button
            // is active.
            if (isFocused()) g.renderOutline(x + 2, y + 2, width - 4, height - 4, 0xffdac18a);
            Minecraft minecraft = Minecraft.getInstance();
            // available leaves a 4 px margin on each side, and textX centres the label when it
            // fits.
            int textWidth = minecraft.font.width(getMessage()), available = width - 8, textX = x + (width - textWidth) / 2;
            // A label that overflows swings back and forth: the cosine of the phase lies in -1..1,
            // times pi/2 gives -pi/2..pi/2, and its sine maps reveal into 0..1, eased so the text
            // lingers at each end; for a 20 px overflow the period is max(3, 10) = 10 s, and at 0
            // s reveal is 1, so textX is x + 4 - 20 and the end of the label shows.
            if (textWidth > available) {
                int range = textWidth - available;
                double seconds = Util.getMillis() / 1000.0, duration = Math.max(3.0, range * 0.5);
                double reveal = 0.5 + 0.5 * Math.sin(Math.PI / 2.0 * Math.cos(2.0 * Math.PI * seconds / duration));
                textX = x + 4 - (int)(range * reveal);
            }
            // Clips to the 4 px margins so the scrolling label never draws over the border; the
            // scissor must be released after the draw call.
            g.enableScissor(x + 4, y + 1, x + width - 4, y + height - 1);
            // (height - 8) / 2 centres an 8 px line of text vertically, and false draws it with no
            // shadow.
            g.drawString(minecraft.font, getMessage(), textX, y + (height - 8) / 2, !active ? MUTED : hot ? 0xfff1e3bf : INK, false);
            g.disableScissor();
        }
    }
}

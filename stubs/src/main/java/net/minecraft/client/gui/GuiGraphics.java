// Stand-in for Minecraft's GuiGraphics: only what fritzsrpg calls.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * Draws nothing: every string drawn is recorded with its screen position (after the pose's
 * transform) unless it lies wholly outside the active scissor; tooltips are recorded apart. Fills,
 * gradients, outlines and items are no-ops.
 */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {
        @Override
        public String toString() {
            return "(" + x + "," + y + ") " + text;
        }
    }

    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<Text> tooltips = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public List<Text> texts() {
        return Collections.unmodifiableList(texts);
    }

    public List<Text> tooltips() {
        return Collections.unmodifiableList(tooltips);
    }

    /**
     * Draws nothing here, unlike Minecraft's fill, which paints the rectangle; the other fills,
     * the outline and the item renders below are empty in the same way.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void fill(RenderType type, int x1, int y1, int x2, int y2, int color) {
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] box = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) box = new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        scissors.push(box);
    }

    public void disableScissor() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        record(texts, font, text, x, y, color);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, Font.plain(text), x, y, color, shadow);
    }

    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        // Records only the stack's hover name, unlike Minecraft, which shows the stack's full
        // tooltip lines.
        if (!stack.isEmpty()) renderComponentTooltip(font, List.of(stack.getHoverName()), mouseX, mouseY);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
        // The image argument is ignored here, while Minecraft draws a present image as part of the
        // tooltip.
        renderComponentTooltip(font, lines, mouseX, mouseY);
    }

    public void renderTooltip(Font font, Component line, int mouseX, int mouseY) {
        renderComponentTooltip(font, List.of(line), mouseX, mouseY);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        // Tooltips open 12 pixels right of and above the cursor, one line per lineHeight + 1.
        int y = mouseY - 12;
        for (Component line : lines) {
            // Lines stay at this fixed offset even past the screen's edge, unlike Minecraft, which
            // draws a tooltip box and moves it to fit the screen.
            tooltips.add(new Text(line.getString(), mouseX + 12, y, 0xffffffff));
            y += font.lineHeight + 1;
        }
    }

    private void record(List<Text> into, Font font, String text, int x, int y, int color) {
        Vector3f at = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        int sx = Math.round(at.x), sy = Math.round(at.y);
        int[] box = scissors.peek();
        if (box != null && (sx + font.width(text) <= box[0] || sx >= box[2] || sy + font.lineHeight <= box[1] || sy >= box[3])) return;
        into.add(new Text(text, sx, sy, color));
    }
}

/*
 * Runs a client screen where the player browses the selectable races in a two-page book, picks a
 * height on a slider, and sends the race or height choice to the server. The screen then polls the
 * player's race data every tick to learn the server's answer. init computes the panel geometry and
 * builds the buttons from the current race data. tick compares fresh data with the observed*
 * snapshot fields and either rebuilds the widgets or updates the status text. While
 * waitingForServer is set, browsing and the height controls are disabled until a reply arrives or
 * a 100-tick timeout clears it. The right page is a scrollable list of pre-wrapped lines, rebuilt
 * by rebuildDetails whenever its text changes.
 */
package com.alrotro.fritzsrpg.race.client;

import com.alrotro.fritzsrpg.client.gui.AntiqueBookGui;
import com.alrotro.fritzsrpg.network.ChooseRacePayload;
import com.alrotro.fritzsrpg.network.SetPlayerHeightPayload;
import com.alrotro.fritzsrpg.race.PlayerRace;
import com.alrotro.fritzsrpg.race.PlayerRaceData;
import com.alrotro.fritzsrpg.race.PlayerStature;
import com.alrotro.fritzsrpg.race.RaceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public final class RaceSelectionScreen extends Screen {
    /**
     * Preferred panel size in pixels; init shrinks each side so it keeps a 16-pixel margin on
     * smaller windows.
     */
    private static final int DESIRED_WIDTH = 530;
    private static final int DESIRED_HEIGHT = 324;
    /**
     * Vertical step for every wrapped text line, shared by centered drawing and the details
     * layout.
     */
    private static final int LINE_HEIGHT = 10;

    private final Screen parent;
    /**
     * When true, Escape and onClose do nothing until a race is selected, and tick closes the
     * screen as soon as one is.
     */
    private final boolean mandatory;
    private final RacePlayerPreview characterPreview = new RacePlayerPreview();
    /**
     * Pre-wrapped details lines whose y is an offset from the top of the content, before scrolling
     * is applied.
     */
    private final List<DetailLine> detailLines = new ArrayList<>();

    /**
     * Race shown on both pages; it starts at HUMAN and is moved to the player's race once the data
     * shows a selection.
     */
    private PlayerRace previewRace = PlayerRace.HUMAN;
    /**
     * Starts null, so the first init and tick always see the current race as a change and adopt
     * it.
     */
    private PlayerRace observedRace;
    private Button previousButton;
    private Button nextButton;
    private Button confirmButton;
    private Button chooseHeightButton;
    private Button backButton;
    private HeightSlider heightSlider;
    /**
     * NaN marks that init has not yet loaded data, so later re-inits (resize, rebuildWidgets) keep
     * an unsaved slider value.
     */
    private double selectedHeight = Double.NaN;
    /**
     * Last height and chosen flag read from the data; tick compares against them to spot changes
     * made by the server.
     */
    private double observedHeight = Double.NaN;
    private boolean observedHeightChosen;
    /**
     * Height sent with the outstanding request; tick compares the reply's height with its
     * normalized value.
     */
    private double pendingHeight = Double.NaN;
    /**
     * Data instance captured just before sending; tick treats any different instance (a reference
     * comparison) as the server's reply.
     */
    private PlayerRaceData pendingData;
    /**
     * When set, replaces the header status line; heightFeedback is shown as the first red
     * paragraph of the details.
     */
    private Component heightStatus;
    private Component heightFeedback;
    private boolean waitingForServer;
    /**
     * Counts ticks spent waiting, for the timeout in tick.
     */
    private int waitingTicks;

    private int panelLeft;
    private int panelTop;
    private int panelWidth;
    private int panelHeight;
    private int foldX;
    private int leftPageX;
    private int leftPageWidth;
    private int detailsLeft;
    private int detailsRight;
    private int bodyTop;
    private int bodyBottom;
    private int portraitTop;
    /**
     * Scroll offset of the details in pixels, kept between 0 and detailsMaxScroll.
     */
    private int detailsScroll;
    private int detailsMaxScroll;
    private int detailsContentHeight;
    private boolean draggingScrollbar;

    public RaceSelectionScreen(Screen parent, boolean mandatory) {
        super(Component.translatable("screen.fritzsrpg.race.selection.title"));
        this.parent = parent;
        this.mandatory = mandatory;
    }

    @Override
    protected void init() {
        PlayerRaceData data = raceData();
        // Only the first init loads heights from the data, so a resize does not throw away a
        // height the player is still adjusting.
        if (Double.isNaN(selectedHeight)) {
            selectedHeight = data.heightBlocks();
            observedHeight = data.heightBlocks();
            observedHeightChosen = data.heightChosen();
        }
        // Unselected players keep browsing from the current preview; selected players are shown
        // their own race.
        if (observedRace != data.race()) {
            if (data.selected()) previewRace = data.race();
            observedRace = data.race();
        }
        // Clearing the low bit makes the width even, so the fold splits it into equal halves; a
        // window width of 301 gives 285, which becomes 284.
        panelWidth = (Math.min(DESIRED_WIDTH, width - 16)) & ~1;
        panelHeight = Math.min(DESIRED_HEIGHT, height - 16);
        panelLeft = (width - panelWidth) / 2;
        panelTop = (height - panelHeight) / 2;
        foldX = panelLeft + panelWidth / 2;
        leftPageX = panelLeft + 15;
        leftPageWidth = foldX - leftPageX - 15;
        detailsLeft = foldX + 15;
        detailsRight = panelLeft + panelWidth - 15;
        // The header is measured at the same wrap width used when drawing the title and status, so
        // the body starts 8 pixels below the last status line.
        int headerLines = font.split(headerStatus(), panelWidth - 34).size();
        bodyTop = panelTop + 35 + headerLines * LINE_HEIGHT;
        // Leaves 39 pixels at the bottom for the rules and the footer buttons.
        bodyBottom = panelTop + panelHeight - 39;
        int nameLines = 1;
        // The tallest wrapped name over all races fixes the portrait's top, so the portrait does
        // not jump while browsing.
        for (PlayerRace race : PlayerRace.selectableValues()) nameLines = Math.max(nameLines, font.split(Component.translatable(race.nameKey()), leftPageWidth).size());
        portraitTop = bodyTop + nameLines * LINE_HEIGHT + 5;
        // init can run again through rebuildWidgets, which drops the old widgets; buttons this
        // pass does not create must be null so refreshButtons skips them.
        draggingScrollbar = false;
        confirmButton = null;
        chooseHeightButton = null;
        backButton = null;
        // The slider sits 28 pixels above the body bottom, below the portrait area, which ends 35
        // pixels above it.
        heightSlider = addRenderableWidget(new HeightSlider(leftPageX, bodyBottom - 28, leftPageWidth));
        heightSlider.setTooltip(Tooltip.create(Component.translatable(data.heightChosen()
            ? "screen.fritzsrpg.race.height.locked_tooltip"
            : "screen.fritzsrpg.race.height.tooltip")));
        int footerY = panelTop + panelHeight - 28;
        previousButton = addRenderableWidget(AntiqueBookGui.button(Component.literal("<"), leftPageX, footerY, 22, 18, ignored -> browse(-1)));
        previousButton.setTooltip(Tooltip.create(Component.translatable("screen.fritzsrpg.race.book.previous")));
        nextButton = addRenderableWidget(AntiqueBookGui.button(Component.literal(">"), leftPageX + leftPageWidth - 22, footerY, 22, 18, ignored -> browse(1)));
        nextButton.setTooltip(Tooltip.create(Component.translatable("screen.fritzsrpg.race.book.next")));
        // A player who already has a race gets the height and back buttons; one who has none gets
        // a single confirm button.
        if (data.selected()) {
            // Back takes the whole page once the height is locked; otherwise it takes a third of
            // the page, held between 44 and 64 pixels. A 235-pixel page gives 78, capped to 64,
            // leaving 167 for the choose button.
            int backWidth = data.heightChosen() ? detailsRight - detailsLeft : Math.min(64, Math.max(44, (detailsRight - detailsLeft) / 3));
            if (!data.heightChosen()) {
                chooseHeightButton = addRenderableWidget(AntiqueBookGui.button(Component.translatable("screen.fritzsrpg.race.height.choose"), detailsLeft, footerY, detailsRight - detailsLeft - backWidth - 4, 18, ignored -> chooseHeight()));
                chooseHeightButton.setTooltip(Tooltip.create(Component.translatable("screen.fritzsrpg.race.height.permanent_note")));
            }
            backButton = addRenderableWidget(AntiqueBookGui.button(Component.translatable("screen.fritzsrpg.race.height.back"), detailsRight - backWidth, footerY, backWidth, 18, ignored -> closeToParent()));
            backButton.setTooltip(Tooltip.create(Component.translatable("screen.fritzsrpg.race.details.back")));
        } else {
            confirmButton = addRenderableWidget(AntiqueBookGui.button(Component.translatable("screen.fritzsrpg.race.book.confirm"), detailsLeft, footerY, detailsRight - detailsLeft, 18, ignored -> confirmSelection()));
        }
        // These run last because they need the geometry and every button assigned above.
        rebuildDetails();
        refreshButtons();
    }

    @Override
    public void tick() {
        PlayerRaceData data = raceData();
        // A race change, including the server accepting a choice, clears all pending request state
        // before the new layout is built.
        if (data.race() != observedRace) {
            observedRace = data.race();
            observedHeight = data.heightBlocks();
            observedHeightChosen = data.heightChosen();
            selectedHeight = data.heightBlocks();
            waitingForServer = false;
            waitingTicks = 0;
            heightStatus = null;
            heightFeedback = null;
            pendingData = null;
            if (data.selected()) {
                previewRace = data.race();
                // A mandatory screen has served its purpose once a race exists, so it returns to
                // the parent at once.
                if (mandatory) {
                    closeToParent();
                    return;
                }
            }
            detailsScroll = 0;
            // rebuildWidgets re-runs init, which swaps the confirm button for the height and back
            // buttons.
            rebuildWidgets();
            return;
        }
        // Accepted means the race is selected, the height is locked, and the stored height equals
        // the normalized request within 1e-5.
        if (waitingForServer && data != pendingData) {
            boolean accepted = data.selected()
                && data.heightChosen()
                && Math.abs(data.heightBlocks() - PlayerStature.normalize(pendingHeight)) < 1.0e-5;
            // A request taller than the height the server kept, for a living player, is reported
            // as blocked for lack of room rather than as a plain retry.
            boolean needsMoreRoom = pendingHeight > data.heightBlocks()
                && minecraft != null
                && minecraft.player != null
                && minecraft.player.isAlive();
            waitingForServer = false;
            waitingTicks = 0;
            observedHeight = data.heightBlocks();
            if (accepted) {
                selectedHeight = data.heightBlocks();
                heightStatus = Component.translatable("screen.fritzsrpg.race.height.chosen", formattedHeight());
                heightFeedback = null;
            } else {
                heightStatus = Component.translatable(needsMoreRoom
                    ? "screen.fritzsrpg.race.height.blocked"
                    : "screen.fritzsrpg.race.height.retry");
                heightFeedback = Component.translatable(needsMoreRoom
                    ? "screen.fritzsrpg.race.height.obstructed"
                    : "message.fritzsrpg.height.unavailable");
                // The feedback paragraph is first in the details, so scrolling to the top makes it
                // visible.
                detailsScroll = 0;
            }
            pendingData = null;
            // On rejection selectedHeight still holds the requested value, so the slider keeps
            // showing what the player asked for.
            heightSlider.syncValue();
            rebuildDetails();
            refreshButtons();
        }
        // A flip of the chosen flag changes which footer buttons exist, so the widgets are
        // rebuilt; status text set above survives because init does not reset it.
        if (data.heightChosen() != observedHeightChosen) {
            observedHeightChosen = data.heightChosen();
            observedHeight = data.heightBlocks();
            selectedHeight = data.heightBlocks();
            waitingForServer = false;
            pendingData = null;
            rebuildWidgets();
            return;
        }
        if (Double.compare(data.heightBlocks(), observedHeight) != 0) {
            // Read before observedHeight is updated; an unsaved slider value is kept unless the
            // server has locked the height.
            boolean hadUnsavedHeight = hasUnsavedHeight();
            observedHeight = data.heightBlocks();
            if (!hadUnsavedHeight || data.heightChosen()) selectedHeight = data.heightBlocks();
            heightSlider.syncValue();
            refreshButtons();
        }
        // Also closes a mandatory screen when a selection is present without any change having
        // been observed.
        if (data.selected() && mandatory) {
            closeToParent();
            return;
        }
        // The pre-increment fires on the 101st tick of waiting, about five seconds at the normal
        // 20 ticks per second, and offers a retry.
        if (waitingForServer && ++waitingTicks > 100) {
            waitingForServer = false;
            waitingTicks = 0;
            pendingData = null;
            heightStatus = Component.translatable("screen.fritzsrpg.race.height.retry");
            refreshButtons();
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(0, 0, width, height, 0xAD130E0B);
        AntiqueBookGui.draw(graphics, panelLeft, panelTop, panelWidth, panelHeight, foldX);
        drawCenteredWrapped(graphics, title, panelLeft + 17, panelTop + 13, panelWidth - 34, 0xFF35261D);
        // Priority order for the status line: the waiting text, then heightStatus, then the
        // default header status.
        Component status = waitingForServer
            ? Component.translatable(raceData().selected()
                ? "screen.fritzsrpg.race.height.waiting"
                : "screen.fritzsrpg.race.selection.waiting")
            : (heightStatus == null ? headerStatus() : heightStatus);
        drawCenteredWrapped(graphics, status, panelLeft + 17, panelTop + 27, panelWidth - 34, 0xFF756047);
        AntiqueBookGui.rule(graphics, leftPageX, bodyBottom + 3, leftPageWidth);
        AntiqueBookGui.rule(graphics, detailsLeft, bodyBottom + 3, detailsRight - detailsLeft);
        renderCharacterPage(graphics, mouseX, mouseY);
        renderDetails(graphics);
        // The page counter is the 1-based position of previewRace among the selectable races.
        drawCenteredWrapped(graphics, Component.translatable("screen.fritzsrpg.race.book.page",
            PlayerRace.selectableValues().indexOf(previewRace) + 1, PlayerRace.selectableValues().size()),
            leftPageX + 22, panelTop + panelHeight - 23, leftPageWidth - 44, 0xFF756047);
    }

    /**
     * Three cases: no race yet, a race with a pending height, or a race with a locked height,
     * which is shown with formattedHeight.
     */
    private Component headerStatus() {
        PlayerRaceData data = raceData();
        if (!data.selected()) return Component.translatable("screen.fritzsrpg.race.selection.permanent");
        return data.heightChosen()
            ? Component.translatable("screen.fritzsrpg.race.height.locked",
                Component.translatable(data.race().nameKey()), formattedHeight())
            : Component.translatable("screen.fritzsrpg.race.height.pending",
                Component.translatable(data.race().nameKey()));
    }

    private void renderCharacterPage(GuiGraphics graphics, int mouseX, int mouseY) {
        drawCenteredWrapped(graphics, Component.translatable(previewRace.nameKey()), leftPageX, bodyTop, leftPageWidth, 0xFF35261D);
        int portraitBottom = bodyBottom - 35;
        // When the preview cannot be drawn, a fallback message takes the portrait's place.
        if (!characterPreview.render(minecraft, graphics, selectedHeight, leftPageX, portraitTop,
            leftPageX + leftPageWidth, portraitBottom, mouseX, mouseY)) {
            drawCenteredWrapped(graphics, Component.translatable("screen.fritzsrpg.race.book.preview_unavailable"),
                leftPageX, portraitTop + 8, leftPageWidth, 0xFF756047);
        }
    }

    /**
     * Centers each wrapped line in the given width; the Math.max guards against a non-positive
     * width on tiny windows. Returns the y just below the last line.
     */
    private int drawCenteredWrapped(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, Math.max(1, width))) {
            graphics.drawString(font, line, x + (width - font.width(line)) / 2, y, color, false);
            y += LINE_HEIGHT;
        }
        return y;
    }

    /**
     * Rebuilds the details from the top: feedback, height notes, subtitle, description, the three
     * sections and footer hints, in that order.
     */
    private void rebuildDetails() {
        detailLines.clear();
        detailsContentHeight = 0;
        if (heightFeedback != null) addParagraph(heightFeedback, 0xFF873D34, 8);
        addParagraph(Component.translatable(raceData().heightChosen()
            ? "screen.fritzsrpg.race.height.locked_note"
            : "screen.fritzsrpg.race.height.permanent_note"), 0xFF873D34, 8);
        addParagraph(Component.translatable("screen.fritzsrpg.race.height.jump_note"), 0xFF35261D, 8);
        addParagraph(Component.translatable(previewRace.subtitleKey()), 0xFF865725, 6);
        addParagraph(Component.translatable(previewRace.descriptionKey()), 0xFF35261D, 8);
        addSection("benefit", previewRace.benefitCount(), 0xFF365535);
        addSection("trait", previewRace.traitCount(), 0xFF865725);
        addSection("drawback", previewRace.drawbackCount(), 0xFF873D34);
        addParagraph(Component.translatable("screen.fritzsrpg.race.book.appearance"), 0xFF756047, 4);
        if (raceData().selected()) addParagraph(Component.translatable("screen.fritzsrpg.race.book.browse"), 0xFF756047, 0);
        // Max scroll is content height minus viewport height, and the current scroll is clamped so
        // shorter content leaves no blank space.
        detailsMaxScroll = Math.max(0, detailsContentHeight - (bodyBottom - bodyTop));
        detailsScroll = Mth.clamp(detailsScroll, 0, detailsMaxScroll);
    }

    /**
     * Skips a section with no entries; entry keys are numbered from 1, and any section name other
     * than benefit or trait reads drawback keys.
     */
    private void addSection(String section, int count, int color) {
        if (count == 0) return;
        addParagraph(Component.translatable("screen.fritzsrpg.race.section." + section), color, 2);
        for (int index = 1; index <= count; index++) {
            String key = switch (section) {
                case "benefit" -> previewRace.benefitKey(index);
                case "trait" -> previewRace.traitKey(index);
                default -> previewRace.drawbackKey(index);
            };
            addParagraph(Component.literal("• ").append(Component.translatable(key)), 0xFF35261D, 3);
        }
        detailsContentHeight += 5;
    }

    /**
     * Wraps 8 pixels narrower than the page so text clears the 3-pixel scrollbar; each line
     * records its offset, then the offset grows by LINE_HEIGHT and finally by the gap.
     */
    private void addParagraph(Component text, int color, int gap) {
        int width = Math.max(1, detailsRight - detailsLeft - 8);
        for (FormattedCharSequence line : font.split(text, width)) {
            detailLines.add(new DetailLine(line, detailsContentHeight, color));
            detailsContentHeight += LINE_HEIGHT;
        }
        detailsContentHeight += gap;
    }

    private void renderDetails(GuiGraphics graphics) {
        // The scissor clips partly visible lines, and the bounds test skips lines wholly outside
        // the viewport.
        graphics.enableScissor(detailsLeft, bodyTop, detailsRight, bodyBottom);
        for (DetailLine line : detailLines) {
            int y = bodyTop + line.y() - detailsScroll;
            if (y + LINE_HEIGHT >= bodyTop && y < bodyBottom) {
                graphics.drawString(font, line.text(), detailsLeft, y, line.color(), false);
            }
        }
        graphics.disableScissor();
        if (detailsMaxScroll > 0) {
            int trackHeight = bodyBottom - bodyTop;
            int thumbHeight = scrollbarThumbHeight();
            // The thumb moves over the track minus its own height; with track 200, thumb 50, max
            // scroll 100 and scroll 50, it sits 75 pixels down.
            int thumbY = bodyTop + Math.round((float) (detailsScroll * (trackHeight - thumbHeight)) / detailsMaxScroll);
            graphics.fill(detailsRight - 3, bodyTop, detailsRight, bodyBottom, 0x40694B2B);
            graphics.fill(detailsRight - 3, thumbY, detailsRight, thumbY + thumbHeight, 0xFF865725);
        }
    }

    /**
     * The thumb is proportional to the visible share, at least 12 pixels and at most the track; a
     * 200-pixel track over 400 pixels of content gives 100.
     */
    private int scrollbarThumbHeight() {
        int trackHeight = bodyBottom - bodyTop;
        return Math.min(trackHeight, Math.max(12, trackHeight * trackHeight / Math.max(1, detailsContentHeight)));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel over the slider changes the height by one step per event whatever the scroll
        // amount, and is consumed even when the slider is inactive.
        if (scrollY != 0 && mouseX >= heightSlider.getX() && mouseX < heightSlider.getX() + heightSlider.getWidth()
                && mouseY >= heightSlider.getY() && mouseY < heightSlider.getY() + heightSlider.getHeight()) {
            if (heightSlider.active) changeHeight(selectedHeight + Math.signum(scrollY) * PlayerStature.HEIGHT_STEP);
            return true;
        }
        if (scrollY != 0 && mouseY >= bodyTop && mouseY < bodyBottom) {
            if (mouseX >= detailsLeft && mouseX < detailsRight) {
                // Negated so that wheel-up, a positive scrollY, moves the content up by 20 pixels
                // per unit.
                scrollDetails((int) Math.round(-scrollY * 20.0));
                return true;
            }
            if (mouseX >= leftPageX && mouseX < foldX) {
                // Over the left page, wheel-up shows the previous race and wheel-down the next.
                browse(scrollY > 0 ? -1 : 1);
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The hit area spans from 7 pixels left of the page edge to 2 pixels past it, wider than
        // the 3-pixel bar, and applies only when the content can scroll.
        if (button == 0 && detailsMaxScroll > 0
            && mouseX >= detailsRight - 7 && mouseX <= detailsRight + 2
            && mouseY >= bodyTop && mouseY < bodyBottom) {
            draggingScrollbar = true;
            scrollToMouse(mouseY);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && draggingScrollbar) {
            scrollToMouse(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0 && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Centers the thumb on the cursor; with track 200 and thumb 50, a cursor 100 pixels down gives
     * (100 - 25) / 150 = 0.5 of the max scroll.
     */
    private void scrollToMouse(double mouseY) {
        int thumbHeight = scrollbarThumbHeight();
        double progress = (mouseY - bodyTop - thumbHeight / 2.0)
            / Math.max(1, bodyBottom - bodyTop - thumbHeight);
        detailsScroll = Mth.clamp((int) Math.round(progress * detailsMaxScroll), 0, detailsMaxScroll);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_PAGE_UP || keyCode == GLFW.GLFW_KEY_PAGE_DOWN) {
            // Page keys scroll by the viewport height less 10 pixels, at least 10, so one line of
            // context stays visible.
            scrollDetails((keyCode == GLFW.GLFW_KEY_PAGE_DOWN ? 1 : -1) * Math.max(10, bodyBottom - bodyTop - 10));
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void scrollDetails(int amount) {
        detailsScroll = Mth.clamp(detailsScroll + amount, 0, detailsMaxScroll);
    }

    /**
     * Disabled while waiting so the preview stays on the requested race; floorMod wraps both ends,
     * so going back from index 0 lands on the last race.
     */
    private void browse(int direction) {
        if (waitingForServer) return;
        List<PlayerRace> races = PlayerRace.selectableValues();
        int index = Math.floorMod(races.indexOf(previewRace) + direction, races.size());
        previewRace = races.get(index);
        detailsScroll = 0;
        rebuildDetails();
        refreshButtons();
    }

    private void confirmSelection() {
        // Ignored once a race exists, while a request is outstanding, or for a race that is not
        // selectable.
        if (raceData().selected() || waitingForServer || !previewRace.selectable()) return;
        waitingForServer = true;
        waitingTicks = 0;
        pendingHeight = selectedHeight;
        // The data snapshot must be taken before sending so tick can tell the reply from the data
        // it already had.
        pendingData = raceData();
        heightStatus = null;
        heightFeedback = null;
        rebuildDetails();
        // Race and height travel in one request, so the initial height is chosen together with the
        // race.
        PacketDistributor.sendToServer(new ChooseRacePayload(previewRace, selectedHeight));
        refreshButtons();
    }

    /**
     * Only valid for a player who has a race but no locked height, with no request outstanding.
     */
    private void chooseHeight() {
        if (!raceData().selected() || raceData().heightChosen() || waitingForServer) return;
        pendingHeight = selectedHeight;
        pendingData = raceData();
        waitingForServer = true;
        waitingTicks = 0;
        heightStatus = null;
        heightFeedback = null;
        rebuildDetails();
        PacketDistributor.sendToServer(new SetPlayerHeightPayload(pendingHeight));
        refreshButtons();
    }

    /**
     * Ignored while waiting or once the height is locked; the value passes through
     * PlayerStature.normalize before being shown.
     */
    private void changeHeight(double height) {
        if (waitingForServer || raceData().heightChosen()) return;
        selectedHeight = PlayerStature.normalize(height);
        heightStatus = null;
        // The details are rebuilt only when stale feedback has to be removed from them.
        if (heightFeedback != null) {
            heightFeedback = null;
            rebuildDetails();
        }
        heightSlider.syncValue();
        refreshButtons();
    }

    /**
     * Uses a 1e-5 tolerance so rounding differences do not count as an unsaved change.
     */
    private boolean hasUnsavedHeight() {
        return Math.abs(selectedHeight - observedHeight) > 1.0e-5;
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the client language.
     */
    private String formattedHeight() {
        return String.format(Locale.ROOT, "%.2f", selectedHeight);
    }

    /**
     * Recomputes every enabled state from the waiting flag and the race data; the confirm tooltip
     * is refreshed because it names the previewed race.
     */
    private void refreshButtons() {
        previousButton.active = !waitingForServer;
        nextButton.active = !waitingForServer;
        heightSlider.active = !waitingForServer && !raceData().heightChosen();
        if (chooseHeightButton != null) {
            chooseHeightButton.active = !waitingForServer && !raceData().heightChosen();
        }
        if (backButton != null) {
            backButton.active = !waitingForServer;
        }
        if (confirmButton != null) {
            confirmButton.active = !waitingForServer && !raceData().selected();
            confirmButton.setTooltip(Tooltip.create(Component.translatable(
                "screen.fritzsrpg.race.selection.confirm", Component.translatable(previewRace.nameKey()))));
        }
    }

    private PlayerRaceData raceData() {
        // Without a player, the initial data stands in, so the screen still works before a player
        // exists.
        return minecraft != null && minecraft.player != null ? RaceService.get(minecraft.player) : PlayerRaceData.initial();
    }

    private void closeToParent() {
        if (minecraft != null) minecraft.setScreen(parent);
    }

    @Override
    public void removed() {
        characterPreview.clear();
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return !mandatory || raceData().selected();
    }

    @Override
    public void onClose() {
        if (!mandatory || raceData().selected()) closeToParent();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Custom-drawn slider whose value tracks selectedHeight; every change is routed through
     * changeHeight, so the screen's rules apply.
     */
    private final class HeightSlider extends AbstractSliderButton {
        private HeightSlider(int x, int y, int width) {
            // Starts at 0 and is immediately synced; its height of 26 matches the 27-pixel focus
            // outline drawn from one pixel above.
            super(x, y, width, 26, Component.empty(), 0.0);
            syncValue();
        }

        // The slider spans heights from 0.5 to 4.0 blocks.
        private void syncValue() {
            // Linear mapping from height to the 0..1 value: a height halfway between MIN_HEIGHT
            // and MAX_HEIGHT gives 0.5.
            value = Mth.clamp((selectedHeight - PlayerStature.MIN_HEIGHT) / (PlayerStature.MAX_HEIGHT - PlayerStature.MIN_HEIGHT), 0.0, 1.0);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.translatable("screen.fritzsrpg.race.height.value", formattedHeight()));
        }

        @Override
        protected void applyValue() {
            // Inverse mapping of syncValue; changeHeight then syncs the value back, so the handle
            // jumps to the normalized height.
            changeHeight(PlayerStature.MIN_HEIGHT + value * (PlayerStature.MAX_HEIGHT - PlayerStature.MIN_HEIGHT));
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            // An inactive slider returns false, so the key falls through to the screen.
            if (!active) return false;
            // Only a focused slider handles arrow and Home/End keys.
            if (active && isFocused()) {
                if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
                    changeHeight(selectedHeight + (keyCode == GLFW.GLFW_KEY_LEFT ? -PlayerStature.HEIGHT_STEP : PlayerStature.HEIGHT_STEP));
                    return true;
                }
                if (keyCode == GLFW.GLFW_KEY_HOME || keyCode == GLFW.GLFW_KEY_END) {
                    changeHeight(keyCode == GLFW.GLFW_KEY_HOME ? PlayerStature.MIN_HEIGHT : PlayerStature.MAX_HEIGHT);
                    return true;
                }
            }
            return super.keyPressed(keyCode, scanCode, modifiers);
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = getX();
            int y = getY();
            int width = getWidth();
            int ink = active ? 0xFF35261D : 0xFF756047;
            int textWidth = font.width(getMessage());
            graphics.drawString(font, getMessage(), x + (width - textWidth) / 2, y + 1, ink, false);
            int trackY = y + 18;
            graphics.fill(x + 4, trackY, x + width - 4, trackY + 2, 0xFFAF9366);
            graphics.fill(x + 4, trackY + 2, x + width - 4, trackY + 3, 0xFFF3E4C1);
            // Tick marks at minimum, default and maximum height use the same 4-pixel inset as the
            // track.
            for (double height : new double[]{PlayerStature.MIN_HEIGHT, PlayerStature.DEFAULT_HEIGHT, PlayerStature.MAX_HEIGHT}) {
                int mark = x + 4 + (int) Math.round((height - PlayerStature.MIN_HEIGHT) / (PlayerStature.MAX_HEIGHT - PlayerStature.MIN_HEIGHT) * (width - 8));
                graphics.fill(mark, trackY - 3, mark + 1, trackY + 5, 0xFF865725);
            }
            // The 8-pixel handle moves over width minus 8, so its center lines up with the tick
            // marks at x + 4.
            int handleX = x + (int) Math.round(value * (width - 8));
            boolean focused = active && isHoveredOrFocused();
            graphics.fill(handleX, trackY - 4, handleX + 8, trackY + 6, focused ? 0xFF365535 : 0xFF865725);
            graphics.renderOutline(handleX, trackY - 4, 8, 10, ink);
            graphics.fill(handleX + 2, trackY - 2, handleX + 6, trackY - 1, 0xFFEAD6A9);
            if (isFocused()) graphics.renderOutline(x, y - 1, width, 27, 0xFF865725);
        }
    }

    /**
     * y is the line's offset from the top of the details content; renderDetails subtracts the
     * scroll from it.
     */
    private record DetailLine(FormattedCharSequence text, int y, int color) {
    }
}

/*
 * Draws the player's progression as a pannable, zoomable node map on the left and a scrollable
 * detail sidebar on the right, reading the progression attachment afresh every frame and sending
 * spend packets to the server. Node positions are world coordinates that sx and sy turn into
 * pixels through zoom and pan around the map centre; fit, zoomAt, dragging and arrow-key travel
 * all work by changing only zoom, panX and panY, and clampPan bounds the pan afterwards. A map
 * gesture spans three calls: mouseClicked records the press, mouseDragged pans once the pointer
 * has moved far enough, and mouseReleased selects a node if it never did. purchase marks a node
 * pending and disables the button until render sees the attachment change. init must run before
 * any drawing, since it computes every layout field the other methods use.
 */
package com.alrotro.fritzsrpg.progression.client;

import com.alrotro.fritzsrpg.client.gui.AntiqueBookGui;
import com.alrotro.fritzsrpg.network.SpendAttributePayload;
import com.alrotro.fritzsrpg.network.SpendSkillPayload;
import com.alrotro.fritzsrpg.progression.PlayerProgression;
import com.alrotro.fritzsrpg.progression.ProgressionAttribute;
import com.alrotro.fritzsrpg.progression.SkillTreeLayout;
import com.alrotro.fritzsrpg.registry.ModAttachments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public final class ProgressionScreen extends Screen {

    private static final SkillTreeLayout TREE = SkillTreeLayout.INSTANCE;
    private static final int GOLD = 0xff865725;
    private static final int TEXT = 0xff35261d;
    private static final int MUTED = 0xff756047;
    // Accent colour per branch, indexed by ProgressionAttribute ordinal.
    private static final int[] COLORS = {0x985335, 0x805476, 0x8d6d2b, 0x396f80, 0x4e7039, 0x68628e};
    /**
     * Screen shown again by onClose.
     */
    private final Screen parent;
    /**
     * Item stacks cached by node id, so icon() runs once per node on its first draw rather than
     * every frame; nothing removes entries while the screen is open.
     */
    private final Map<Integer, ItemStack> icons = new HashMap<>();

    /**
     * Starts on the first layout node, the same node Home returns to; select() is the only method
     * that changes it afterwards.
     */
    private SkillTreeLayout.Node selected = TREE.nodes().get(0);
    /**
     * Node whose spend packet is in flight. While it is set, purchase() does nothing and the
     * button shows the waiting text; render() clears it once that node reports unlocked or free
     * points drop to zero.
     */
    private SkillTreeLayout.Node pending;

    /**
     * Pixel rectangles of the panel, the map and the sidebar, all computed in init() and read by
     * every drawing and hit-test method.
     */
    private int left, top, panelWidth, panelHeight, sideWidth, mapX, mapY, mapWidth, mapHeight;
    /**
     * Pixels by which the sidebar text runs past the visible area, recomputed by drawDetails each
     * frame and used as the upper bound for detailScroll.
     */
    private int detailOverflow;
    /**
     * zoom is pixels per world unit; panX and panY are pixel offsets of the world origin from the
     * map centre; pressX and pressY hold where a map press began, for the drag threshold.
     */
    private double zoom = 0.50, panX, panY, detailScroll, pressX, pressY;
    /**
     * positioned makes fit() run only on the first init(), so later re-inits, such as after a
     * window resize, keep the user's view and only re-clamp the pan.
     */
    private boolean mapPressed, moved, positioned;
    private Button spend;

    public ProgressionScreen(Screen parent) {
        super(Component.translatable("screen.fritzsrpg.progression.title"));
        this.parent = parent;
    }

    private Component tr(String key, Object... args) {
        return Component.translatable(key, args);
    }

    private Component ui(String key, Object... args) {
        return tr("screen.fritzsrpg.map." + key, args);
    }

    private Component treeUi(String key, Object... args) {
        return tr("screen.fritzsrpg.tree." + key, args);
    }

    /**
     * Without a player, the default progression is shown, so drawing never has to handle null.
     */
    private PlayerProgression progression() {
        return minecraft.player == null ? PlayerProgression.initial()
                : minecraft.player.getData(ModAttachments.PLAYER_PROGRESSION);
    }

    /**
     * Root shows the crown text; a node without a skill is an attribute node and uses its branch
     * name.
     */
    private Component name(SkillTreeLayout.Node node) {
        return node.root() ? ui("crown")
                : tr(node.skill() == null ? node.branch().displayKey() : node.skill().displayKey());
    }

    @Override
    protected void init() {
        detailScroll = 0;
        // Example: a 1000 by 700 window gives a 980 by 630 panel at left 10, top 35, with
        // sideWidth 484, mapWidth 460 and mapHeight 527.
        panelWidth = Math.min(980, width - 20);
        panelHeight = Math.min(630, height - 24);
        left = (width - panelWidth) / 2;
        top = (height - panelHeight) / 2;

        // The sidebar gets the larger half of the panel minus 6; the map takes what remains after
        // 36 pixels of margins.
        sideWidth = panelWidth - panelWidth / 2 - 6;
        mapX = left + 19;
        mapY = top + 59;
        mapWidth = panelWidth - sideWidth - 36;
        mapHeight = panelHeight - 103;

        int sidebarX = mapX + mapWidth + 24;
        int sidebarWidth = sideWidth - 26;
        // Learn and back buttons sit at the bottom of the sidebar; drawDetails stops its text at
        // top + panelHeight - 73 so the text stays clear of them.
        spend = addRenderableWidget(AntiqueBookGui.button(ui("learn"), sidebarX,
                top + panelHeight - 65, sidebarWidth, 20, b -> purchase()));
        addRenderableWidget(AntiqueBookGui.button(tr("gui.back"), sidebarX,
                top + panelHeight - 40, sidebarWidth, 18, b -> onClose()));

        // Footer buttons under the map: overview refits, and minus and plus zoom about the map
        // centre by a factor of 1.20, through the same clamps as wheel zoom.
        Button overview = addRenderableWidget(AntiqueBookGui.button(ui("overview"), mapX + 3,
                top + panelHeight - 38, 67, 18, b -> fit()));
        overview.setTooltip(Tooltip.create(ui("overview_hint")));
        addRenderableWidget(AntiqueBookGui.button(Component.literal("-"), mapX + 76,
                top + panelHeight - 38, 19, 18, b -> zoomAt(centerX(), centerY(), zoom / 1.20)));
        addRenderableWidget(AntiqueBookGui.button(Component.literal("+"), mapX + 98,
                top + panelHeight - 38, 19, 18, b -> zoomAt(centerX(), centerY(), zoom * 1.20)));

        if (!positioned) {
            fit();
            positioned = true;
        } else {
            clampPan();
        }
    }

    private double centerX() {
        return mapX + mapWidth / 2.0;
    }

    private double centerY() {
        return mapY + mapHeight / 2.0;
    }

    /**
     * World to screen: the world origin sits at the map centre shifted by the pan, and world units
     * scale by zoom.
     */
    private int sx(double x) {
        return (int) Math.round(centerX() + panX + x * zoom);
    }

    private int sy(double y) {
        return (int) Math.round(centerY() + panY + y * zoom);
    }

    private boolean inMap(double x, double y) {
        return x >= mapX && x < mapX + mapWidth && y >= mapY && y < mapY + mapHeight;
    }

    private void fit() {
        // Resets to a centred view that fits the whole tree.
        zoom = fitZoom();
        panX = 0;
        panY = 0;
    }

    private double fitZoom() {
        // Sizes the zoom so the tree, about 890 by 885 world units with margins, fits the map.
        // Example: a 460 by 527 map gives min(425/890, 502/885) = 0.4775, kept within 0.06 to 1.0.
        return Mth.clamp(Math.min((mapWidth - 35) / 890.0, (mapHeight - 25) / 885.0), 0.06, 1.0);
    }

    private void clampPan() {
        // Lets the origin drift at most the tree's 460-unit half-size plus 35% of the map from the
        // centre. Example: zoom 0.5 with mapWidth 460 bounds panX to ±391.
        panX = Mth.clamp(panX, -460 * zoom - mapWidth * 0.35, 460 * zoom + mapWidth * 0.35);
        panY = Mth.clamp(panY, -460 * zoom - mapHeight * 0.35, 460 * zoom + mapHeight * 0.35);
    }

    private void zoomAt(double x, double y, double next) {
        // Converts the cursor to world coordinates first, so that point stays under the cursor
        // once the new zoom is applied. Example: centreX 300, pan 0, zoom 0.5 and cursor x 400
        // give worldX 200; at zoom 1.0 panX becomes -100, and sx(200) is still 400.
        double worldX = (x - centerX() - panX) / zoom;
        double worldY = (y - centerY() - panY) / zoom;
        // The lower bound never goes above fitZoom, so zooming out can always reach the full
        // overview even on small maps.
        zoom = Mth.clamp(next, Math.min(0.18, fitZoom()), 2.0);
        panX = x - centerX() - worldX * zoom;
        panY = y - centerY() - worldY * zoom;
        clampPan();
    }

    private void select(SkillTreeLayout.Node node) {
        selected = node;
        detailScroll = 0;
        // Clearing focus lets Enter and the arrow keys, which require no focused widget, act on
        // the map again.
        setFocused(null);
    }

    private void purchase() {
        // Ignores repeat requests while a packet is pending or the selected node cannot be bought.
        if (pending != null || !selected.canBuy(progression())) return;
        pending = selected;
        spend.active = false;
        // Attribute nodes send their branch, and skill nodes send the skill's network id.
        if (selected.skill() == null)
            PacketDistributor.sendToServer(new SpendAttributePayload(selected.branch()));
        else
            PacketDistributor.sendToServer(new SpendSkillPayload(selected.skill().networkId()));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        AntiqueBookGui.draw(g, left, top, panelWidth, panelHeight, mapX + mapWidth + 11);
        AntiqueBookGui.rule(g, mapX + 3, mapY - 7, mapWidth - 6);
        AntiqueBookGui.rule(g, mapX + mapWidth + 24, mapY - 7, sideWidth - 26);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        PlayerProgression p = progression();
        // The server's answer arrives through the attachment: once the pending node counts as
        // unlocked, or free points are gone, the request is treated as settled.
        if (pending != null && (pending.unlocked(p) || p.freePoints() == 0)) pending = null;
        spend.active = pending == null && selected.canBuy(p);
        // Button text order: waiting beats choose on the root, which beats learned, which beats
        // learn.
        spend.setMessage(pending != null ? ui("waiting")
                : selected.root() ? ui("choose")
                : selected.unlocked(p) ? ui("learned") : ui("learn"));

        super.render(g, mouseX, mouseY, partialTick);
        g.drawString(font, title, left + 22, top + 19, GOLD, false);
        Component points = treeUi("points", p.freePoints());
        g.drawString(font, points, left + panelWidth - font.width(points) - 22, top + 19, GOLD, false);
        Component levelLabel = treeUi("level", p.level());
        g.drawString(font, levelLabel, left + 22, top + 35, TEXT, false);
        // At the maximum level no next threshold is shown.
        String xp = p.level() == PlayerProgression.MAX_LEVEL ? "MAX" : p.experience() + " / " + PlayerProgression.xpToNextLevel(p.level()) + " XP";
        g.drawString(font, xp, left + panelWidth - font.width(xp) - 22, top + 35, MUTED, false);

        // Proportional XP bar under the header, skipped on very narrow layouts.
        int xpLeft = Math.max(left + Math.min(145, panelWidth / 3), left + 30 + font.width(levelLabel));
        int xpRight = mapX + mapWidth - 3;
        if (xpRight > xpLeft + 25) {
            g.fill(xpLeft, top + 37, xpRight, top + 40, 0xffa88c60);
            // Example: 30 of 120 XP fills a quarter of the bar's width; at the maximum level the
            // bar is full.
            float ratio = p.level() == PlayerProgression.MAX_LEVEL ? 1f : (float) p.experience() / PlayerProgression.xpToNextLevel(p.level());
            g.fill(xpLeft, top + 37, xpLeft + Math.round((xpRight - xpLeft) * ratio), top + 40, 0xff58663d);
        }

        drawMap(g, p);
        drawDetails(g, p);

        int footerX = mapX + 123;
        // The zoom percentage and navigation hint appear only when the map is wide enough to hold
        // them.
        if (mapWidth > 180) g.drawString(font, Math.round(zoom * 100) + "%", footerX, top + panelHeight - 33, MUTED, false);
        if (mapWidth > 370) g.drawString(font, ui("navigation"), footerX + 35, top + panelHeight - 33, MUTED, false);

        // No tooltip while a map press is held, so dragging does not flicker hovers.
        SkillTreeLayout.Node hover = !mapPressed && inMap(mouseX, mouseY) ? hit(mouseX, mouseY) : null;
        if (hover != null) {
            List<Component> lines = new ArrayList<>();
            lines.add(name(hover).copy().withStyle(ChatFormatting.GOLD));
            if (!hover.root()) {
                lines.add(treeUi("rank", hover.rank(), hover.skill() == null ? hover.branch().maxRank() : hover.skill().maxRank()));
                // The status line is green when learned, yellow when buyable and gray otherwise,
                // the same three cases the sidebar uses.
                lines.add((hover.unlocked(p) ? ui("learned") : hover.canBuy(p) ? ui("cost") : ui("locked")).copy().withStyle(hover.unlocked(p)
                        ? ChatFormatting.GREEN : hover.canBuy(p) ? ChatFormatting.YELLOW : ChatFormatting.GRAY));
            } else {
                lines.add(ui("crown_hint"));
            }
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    private void drawMap(GuiGraphics g, PlayerProgression p) {
        // Clips edges, nodes and labels to the map rectangle, so panned-off content does not
        // overdraw the frame or sidebar.
        g.enableScissor(mapX, mapY, mapX + mapWidth, mapY + mapHeight);

        for (SkillTreeLayout.Edge edge : TREE.edges()) {
            SkillTreeLayout.Node a = TREE.nodes().get(edge.from());
            SkillTreeLayout.Node b = TREE.nodes().get(edge.to());
            // Edge colour follows the target node: solid green when owned, dotted amber when
            // reachable, dotted faint brown otherwise.
            boolean owned = b.unlocked(p);
            boolean active = b.reachable(p);
            int color = owned ? 0xff4d6038 : active ? 0xff996222 : 0x70826c52;
            line(g, sx(a.x()), sy(a.y()), sx(b.x()), sy(b.y()), color, !owned);
        }

        // The selected node is drawn last so its highlight ring sits on top of neighbours.
        for (SkillTreeLayout.Node node : TREE.nodes()) {
            if (node != selected) drawNode(g, node, p, false);
        }
        drawNode(g, selected, p, true);

        for (ProgressionAttribute branch : ProgressionAttribute.values()) {
            double a = SkillTreeLayout.angle(branch);
            // Branch names sit on a 435-unit circle at each branch's angle, on a translucent
            // parchment backdrop.
            int x = sx(Math.cos(a) * 435);
            int y = sy(Math.sin(a) * 435);
            Component label = tr(branch.displayKey());
            int w = font.width(label);
            g.fill(x - w / 2 - 4, y - 5, x + w / 2 + 4, y + 7, 0xdae1cba0);
            g.drawString(font, label, x - w / 2, y - 3, 0xff000000 | COLORS[branch.ordinal()], false);
        }
        g.disableScissor();
    }

    private int radius(SkillTreeLayout.Node node) {
        // Example at zoom 0.5: root 12, notable 7 and plain round(4.5) = 5 pixels; never less than
        // 3.
        return Math.max(3, (int) Math.round((node.root() ? 23 : node.notable() ? 13 : 9) * zoom));
    }

    private void drawNode(GuiGraphics g, SkillTreeLayout.Node node, PlayerProgression p, boolean selected) {
        int x = sx(node.x());
        int y = sy(node.y());
        int r = radius(node);
        // Skips nodes wholly outside the map, with a 5-pixel margin for the ring and shadow.
        if (x + r + 5 < mapX || x - r - 5 > mapX + mapWidth || y + r + 5 < mapY || y - r - 5 > mapY + mapHeight) return;

        boolean owned = node.unlocked(p);
        boolean available = node.canBuy(p);
        int accent = node.root() ? 0xb690df : COLORS[node.branch().ordinal()];

        if (selected) {
            disc(g, x, y, r + 4, 0xff845424);
            disc(g, x, y, r + 3, 0xfff6e5b7);
        }

        disc(g, x + 1, y + 1, r + 1, 0x80513f2c);
        // Body colours: green owned, amber buyable, tan locked, each with a lighter inner fill one
        // pixel smaller.
        disc(g, x, y, r, owned ? 0xff55743a : available ? 0xff98632b : 0xffa78b60);
        disc(g, x, y, Math.max(1, r - 1), owned ? 0xffc3caa0 : available ? 0xfff0d997 : 0xffd7c196);
        // Branch accent core, darker on owned nodes; left out on tiny nodes where it would cover
        // the body.
        if (r > 4) disc(g, x, y + 1, r - 3, dim(accent, owned ? 0.62 : 0.8));

        // Notable nodes get four small corner marks, gold once owned.
        if (node.notable() && r >= 5) {
            for (int dx : new int[]{-1, 1}) for (int dy : new int[]{-1, 1}) {
                g.fill(x + dx * r - 1, y + dy * r - 1, x + dx * r + 1, y + dy * r + 1, owned ? GOLD : 0xffaf8950);
            }
        }

        // Items render at 16 pixels, so the pose is scaled to iconSize. Example: a notable node at
        // zoom 0.5 gets round(8.5) = 9 pixels, a scale of 0.5625.
        int iconSize = Math.max(3, (int) Math.round((node.root() ? 27 : node.notable() ? 17 : 12) * zoom));
        g.pose().pushPose();
        g.pose().translate(x - iconSize / 2.0f, y - iconSize / 2.0f, 0);
        g.pose().scale(iconSize / 16.0f, iconSize / 16.0f, 1.0f);
        g.renderItem(icons.computeIfAbsent(node.id(), id -> icon(node)), 0, 0);
        g.pose().popPose();

        // Small green mark at the lower right of owned non-root nodes.
        if (owned && !node.root() && r >= 5) g.fill(x + r - 2, y + r - 2, x + r + 1, y + r + 1, 0xffa5d384);
        // Rank numbers appear only on notable nodes and only when zoomed in to 0.85 or more.
        if (zoom >= 0.85 && node.notable() && !node.root()) {
            g.drawString(font, Integer.toString(node.rank()), x - font.width(Integer.toString(node.rank())) / 2, y + r + 3, TEXT, false);
        }
    }

    private ItemStack icon(SkillTreeLayout.Node node) {
        // The root uses the item registered as fritzsrpg:black_crown_shard.
        if (node.root()) return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "black_crown_shard")));
        // Skill nodes pick an item per skill; attribute nodes pick per branch, with a richer item
        // on notable nodes.
        Item item = node.skill() != null ? switch (node.skill()) {
            case WEAPONSMITH -> Items.ANVIL;
            case ARMORSMITH -> Items.DIAMOND_CHESTPLATE;
            case SECOND_WIND -> Items.GOLDEN_APPLE;
            case MARKSMAN -> Items.BOW;
            case FLEET_FOOTED -> Items.RABBIT_FOOT;
            case MENDING -> Items.GLISTERING_MELON_SLICE;
            case SPELL_WARD -> Items.ENCHANTED_BOOK;
            case MINER -> Items.DIAMOND_PICKAXE;
        } : switch (node.branch()) {
            case MIGHT -> node.notable() ? Items.DIAMOND_SWORD : Items.IRON_SWORD;
            case COMBAT -> node.notable() ? Items.TRIDENT : Items.GOLDEN_SWORD;
            case VITALITY -> node.notable() ? Items.ENCHANTED_GOLDEN_APPLE : Items.APPLE;
            case RESISTANCE -> node.notable() ? Items.SHIELD : Items.IRON_CHESTPLATE;
            case ENDURANCE -> node.notable() ? Items.LEATHER_BOOTS : Items.FEATHER;
            case ARCANA -> node.notable() ? Items.ENCHANTED_BOOK : Items.AMETHYST_SHARD;
        };
        return new ItemStack(item);
    }

    private static int dim(int rgb, double amount) {
        // Scales each RGB channel by amount and forces full alpha. Example: 0x985335 at 0.8 gives
        // 0xff79422a.
        return 0xff000000 | ((int) (((rgb >> 16) & 255) * amount)) << 16 | ((int) (((rgb >> 8) & 255) * amount)) << 8 | (int) ((rgb & 255) * amount);
    }

    private static void disc(GuiGraphics g, int x, int y, int radius, int color) {
        for (int row = -radius; row <= radius; row++) {
            // Fills one horizontal run per row, half-width from the circle equation. Example:
            // radius 3 gives runs of width 1, 5, 5, 7, 5, 5, 1.
            int half = (int) Math.sqrt(radius * radius - row * row);
            g.fill(x - half, y + row, x + half + 1, y + row + 1, color);
        }
    }

    private static void line(GuiGraphics g, int x, int y, int x2, int y2, int color, boolean dotted) {
        // Integer line stepping toward the end point, one pixel per step; when dotted, steps 0 and
        // 1 of every 4 are drawn, giving two on and two off.
        int dx = Math.abs(x2 - x);
        int dy = -Math.abs(y2 - y);
        int stepx = x < x2 ? 1 : -1;
        int stepy = y < y2 ? 1 : -1;
        int error = dx + dy;
        for (int step = 0; ; step++) {
            if (!dotted || step % 4 < 2) g.fill(x, y, x + 1, y + 1, color);
            if (x == x2 && y == y2) break;
            int twice = 2 * error;
            if (twice >= dy) { error += dy; x += stepx; }
            if (twice <= dx) { error += dx; y += stepy; }
        }
    }

    private int wrapped(GuiGraphics g, Component component, int x, int y, int width, int color) {
        g.drawWordWrap(font, component, x, y, width, color);
        // Returns the y below the wrapped text plus a 7-pixel gap. Example: three lines at
        // lineHeight 9 advance y by 34.
        return y + font.split(component, width).size() * font.lineHeight + 7;
    }

    private void drawDetails(GuiGraphics g, PlayerProgression p) {
        int x = mapX + mapWidth + 24;
        int w = sideWidth - 26;
        int start = mapY + 7;
        int bottom = top + panelHeight - 73;
        // Text is laid out shifted up by the scroll offset; the scissor hides whatever falls above
        // start or below bottom.
        int y = start - (int) detailScroll;
        g.enableScissor(x, start, x + w, bottom);
        y = wrapped(g, name(selected), x, y, w, GOLD);
        if (selected.root()) {
            y = wrapped(g, ui("intro"), x, y, w, TEXT);
            y = wrapped(g, ui("allocated", p.spentPoints()), x, y, w, GOLD);
            y = wrapped(g, ui("navigation_long"), x, y, w, MUTED);
            int levels = p.level() - 1;
            // Root shows passive gains per level beyond the first. Example: level 11 gives 10
            // levels, shown as 5, 1, 1 and 0.1.
            y = wrapped(g, treeUi("passive", number(levels * 0.5), number(levels * 0.1), number(levels * 0.1), number(levels * 0.01)), x, y + 3, w, TEXT);
        } else {
            int cap = selected.skill() == null ? selected.branch().maxRank() : selected.skill().maxRank();
            y = wrapped(g, treeUi("rank", selected.rank(), cap), x, y, w, TEXT);
            y = wrapped(g, ui("invested", selected.currentRank(p), cap), x, y, w, MUTED);
            y = wrapped(g, selected.unlocked(p) ? ui("learned") : selected.canBuy(p) ? ui("cost") : ui("locked"), x, y, w,
                    selected.unlocked(p) ? 0xff365535 : GOLD);
            if (selected.skill() == null) {
                y = wrapped(g, tr(selected.branch().descriptionKey()), x, y, w, TEXT);
                y = wrapped(g, ui("after_point", bonus(selected.branch(), selected.rank())), x, y, w, TEXT);
                // Every fifth rank also shows that rank's perk text.
                if (selected.rank() % 5 == 0) y = wrapped(g, tr(selected.branch().perkKey(selected.rank())), x, y, w, GOLD);
            } else {
                y = wrapped(g, tr(selected.skill().descriptionKey()), x, y, w, TEXT);
                y = wrapped(g, treeUi("requires", tr(selected.branch().displayKey()), selected.skill().requiredRank()), x, y, w, MUTED);
                if (selected.skill().prerequisite() != null) y = wrapped(g, treeUi("requires", tr(selected.skill().prerequisite().displayKey()), selected.skill().prerequisiteRank()), x, y, w, MUTED);
            }
            // Nodes beyond rank 1 also list the previous rank of the same skill or branch as a
            // requirement.
            if (!selected.unlocked(p) && selected.rank() > 1) {
                y = wrapped(g, treeUi("requires", name(selected), selected.rank() - 1), x, y, w, MUTED);
            }
        }
        if (p.freePoints() == 0 && p.level() < PlayerProgression.MAX_LEVEL) {
            // Smallest multiple of LEVELS_PER_POINT above the current level, from integer
            // division: level / L + 1, times L.
            y = wrapped(g, treeUi("next_point", (p.level() / PlayerProgression.LEVELS_PER_POINT + 1) * PlayerProgression.LEVELS_PER_POINT), x, y, w, GOLD);
        }

        // Text taller than the sidebar is clipped; the wheel scrolls it and a bar shows the position.
        detailOverflow = Math.max(0, y + (int) detailScroll - bottom);
        // Re-clamps when the content gets shorter than the current scroll, so the text never stays
        // scrolled past its end.
        detailScroll = Mth.clamp(detailScroll, 0, detailOverflow);
        g.disableScissor();
        if (detailOverflow > 0) {
            int barX = x + w + 4;
            int length = Math.max(12, (bottom - start) / 4);
            // The thumb moves in proportion to the scroll. Example: a 200-pixel track with a
            // 50-pixel thumb at half the overflow puts it 75 pixels down.
            int thumbY = start + (int) ((bottom - start - length) * detailScroll / Math.max(1, detailOverflow));
            g.fill(barX, start, barX + 1, bottom, 0xffb99c6e);
            g.fill(barX, thumbY, barX + 1, thumbY + length, GOLD);
        }
    }

    private Component bonus(ProgressionAttribute branch, int rank) {
        String key = "screen.fritzsrpg.progression.bonus." + branch.serializedName();
        // Shows what the selected rank's total grants. Example: Might rank 15 gives 15 × 0.65 + 10
        // = 19.75; Endurance rank 10 gives 17.5 and 17.5.
        return switch (branch) {
            case MIGHT -> tr(key, number(rank * 0.65 + (rank >= 15 ? 10 : 0)));
            case COMBAT -> tr(key, number(rank * 0.35));
            case VITALITY -> tr(key, number(rank * 0.5), number(rank * 0.25));
            case RESISTANCE -> tr(key, number(rank * 0.4));
            case ENDURANCE -> tr(key, number(rank * 1.25 + (rank >= 5 ? 5 : 0)), number(rank * 0.75 + (rank >= 10 ? 10 : 0)));
            case ARCANA -> tr(key, number(rank * 0.65), rank);
        };
    }

    private String number(double value) {
        // Two decimals, then trailing zeros and a bare point are stripped: 1.95 stays, 1.50
        // becomes 1.5, and 2.00 becomes 2.
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("\\.?0+$", "");
    }

    private SkillTreeLayout.Node hit(double x, double y) {
        SkillTreeLayout.Node closest = null;
        double distance = Double.MAX_VALUE;
        for (SkillTreeLayout.Node node : TREE.nodes()) {
            // Takes the closest node centre within its drawn radius plus 2 pixels, so overlapping
            // hit areas go to the nearer node; null if none qualifies.
            double d = Math.hypot(x - sx(node.x()), y - sy(node.y()));
            if (d <= radius(node) + 2 && d < distance) {
                closest = node;
                distance = d;
            }
        }
        return closest;
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Only left and middle presses inside the map start a map gesture; everything else goes to
        // the widgets.
        if ((button != 0 && button != 2) || !inMap(x, y)) return super.mouseClicked(x, y, button);
        mapPressed = true;
        moved = false;
        pressX = x;
        pressY = y;
        setFocused(null);
        return true;
    }

    @Override
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        if (mapPressed) {
            // Panning starts only after the pointer strays more than 3 pixels from the press, so a
            // slightly shaky click still selects.
            if (Math.hypot(x - pressX, y - pressY) > 3) moved = true;
            if (moved) {
                panX += dx;
                panY += dy;
                clampPan();
            }
            return true;
        }
        return super.mouseDragged(x, y, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        if (mapPressed) {
            mapPressed = false;
            // A press that never moved selects, but only for the left button; a middle click just
            // ends the gesture.
            if (!moved && button == 0 && inMap(x, y)) {
                SkillTreeLayout.Node node = hit(x, y);
                if (node != null) select(node);
            }
            return true;
        }
        return super.mouseReleased(x, y, button);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        if (inMap(x, y)) {
            // Each wheel notch zooms by a factor of 1.15 about the cursor, and fractional notches
            // scale smoothly.
            zoomAt(x, y, zoom * Math.pow(1.15, vertical));
            return true;
        }
        // Over the sidebar text area, each notch scrolls 22 pixels within 0 to detailOverflow.
        if (x > mapX + mapWidth && x < left + panelWidth && y >= mapY && y < top + panelHeight - 73) {
            detailScroll = Mth.clamp(detailScroll - vertical * 22, 0, detailOverflow);
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        // Home resets the view and selects the root; = and keypad + zoom in, - and keypad - zoom out.
        if (key == GLFW.GLFW_KEY_HOME) {
            fit();
            select(TREE.nodes().get(0));
            return true;
        }
        if (key == GLFW.GLFW_KEY_EQUAL || key == GLFW.GLFW_KEY_KP_ADD) {
            zoomAt(centerX(), centerY(), zoom * 1.20);
            return true;
        }
        if (key == GLFW.GLFW_KEY_MINUS || key == GLFW.GLFW_KEY_KP_SUBTRACT) {
            zoomAt(centerX(), centerY(), zoom / 1.20);
            return true;
        }
        // Enter buys only when no widget holds focus, so it does not double-fire with a focused
        // button.
        if (key == GLFW.GLFW_KEY_ENTER && getFocused() == null) {
            purchase();
            return true;
        }

        if (getFocused() == null && (key == GLFW.GLFW_KEY_UP || key == GLFW.GLFW_KEY_DOWN || key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT)) {
            // Arrow keys become a unit direction vector in world coordinates, with y pointing
            // down.
            int dx = key == GLFW.GLFW_KEY_LEFT ? -1 : key == GLFW.GLFW_KEY_RIGHT ? 1 : 0;
            int dy = key == GLFW.GLFW_KEY_UP ? -1 : key == GLFW.GLFW_KEY_DOWN ? 1 : 0;
            SkillTreeLayout.Node next = null;
            double best = Double.MAX_VALUE;
            for (SkillTreeLayout.Node node : TREE.nodes()) {
                double vx = node.x() - selected.x();
                double vy = node.y() - selected.y();
                // forward is the offset projected onto the direction, and side is its
                // perpendicular distance; nodes that are not more than one unit ahead are skipped.
                double forward = vx * dx + vy * dy;
                double side = Math.abs(vx * dy - vy * dx);
                if (forward <= 1) continue;
                // Perpendicular offset costs double. Example: pressing right from (0,0), a node at
                // (100,10) scores about 120.5 and beats one at (60,50), which scores about 178.1.
                double score = Math.hypot(vx, vy) + side * 2.0;
                if (score < best) {
                    best = score;
                    next = node;
                }
            }
            if (next != null) {
                select(next);
                // Centres the view on the new selection, since sx(next.x) then equals centreX.
                panX = -next.x() * zoom;
                panY = -next.y() * zoom;
            }
            return true;
        }
        return super.keyPressed(key, scan, modifiers);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one instead of closing all screens.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means opening the tree does not pause a singleplayer game.
        return false;
    }
}

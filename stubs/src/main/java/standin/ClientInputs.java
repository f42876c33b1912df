// The stand-in game's client: does what Minecraft's client does for a joined player (a local player
// mirroring Dev, payloads and synced attachments delivered to it, the client tick and one frame a
// tick, menu screens opened for the server's menus) and the typed inputs for keys and screens.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.mojang.brigadier.suggestion.Suggestion;

import io.netty.buffer.Unpooled;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.lwjgl.glfw.GLFW;

public final class ClientInputs {
    /** The key mappings registered at client start, by name. */
    static final Map<String, KeyMapping> KEYS = new java.util.LinkedHashMap<>();
    private static final Map<String, Integer> KEY_CODES = Map.ofEntries(
            Map.entry("escape", GLFW.GLFW_KEY_ESCAPE), Map.entry("enter", GLFW.GLFW_KEY_ENTER),
            Map.entry("tab", GLFW.GLFW_KEY_TAB), Map.entry("backspace", GLFW.GLFW_KEY_BACKSPACE),
            Map.entry("left", GLFW.GLFW_KEY_LEFT), Map.entry("right", GLFW.GLFW_KEY_RIGHT),
            Map.entry("up", GLFW.GLFW_KEY_UP), Map.entry("down", GLFW.GLFW_KEY_DOWN),
            Map.entry("home", GLFW.GLFW_KEY_HOME), Map.entry("end", GLFW.GLFW_KEY_END),
            Map.entry("pageup", GLFW.GLFW_KEY_PAGE_UP), Map.entry("pagedown", GLFW.GLFW_KEY_PAGE_DOWN),
            Map.entry("minus", GLFW.GLFW_KEY_MINUS), Map.entry("equal", GLFW.GLFW_KEY_EQUAL));
    /** The text drawn on the last frame, and the mouse position it was drawn with. */
    private static GuiGraphics lastFrame;
    private static int mouseX;
    private static int mouseY;

    private ClientInputs() {
    }

    /** Client start: key mappings and menu screens, and the hooks that join the client to the server. */
    static void start(Game game) {
        game.modBus.post(new RegisterKeyMappingsEvent()).getMappings().forEach(mapping -> KEYS.put(mapping.getName(), mapping));
        game.modBus.post(new RegisterMenuScreensEvent());
        Minecraft minecraft = Minecraft.getInstance();
        NetworkRegistry.serverSender = () -> game.player;
        NetworkRegistry.clientReceiver = player -> player == game.player ? minecraft.player : null;
        AttachmentHolder.syncHook = (holder, type) -> {
            if (holder == game.player && minecraft.player != null) sync(game.player, minecraft.player, type);
        };
        ServerPlayer.menuOpened = (player, title) -> {
            if (player == game.player && minecraft.player != null) MenuScreens.create(player.containerMenu.getType(), minecraft, player.containerMenu.containerId, title);
        };
        ServerPlayer.menuClosed = player -> {
            if (player == game.player && minecraft.player != null && minecraft.player.containerMenu != null) {
                minecraft.player.containerMenu = null;
                minecraft.setScreen(null);
                System.out.println("menu closed by the server");
            }
        };
        game.inputs.put("key", args -> key(game, args));
        game.inputs.put("screen", args -> screen());
        game.inputs.put("click", args -> click(game, args));
        game.inputs.put("press", args -> press(game, String.join(" ", args)));
        game.inputs.put("hover", args -> hover(number(args, 0), number(args, 1)));
        game.inputs.put("keypress", args -> keyPress(args));
        game.inputs.put("scroll", args -> scroll(args));
        game.inputs.put("drag", args -> drag(args));
        game.inputs.put("inventory", args -> minecraft.setScreen(new InventoryScreen(minecraft.player)));
        game.inputs.put("esc", args -> keyPress(new String[] {"escape"}));
        game.inputs.put("tooltip", args -> tooltip(args));
        game.inputs.put("held", args -> held());
        game.inputs.put("suggest", args -> suggest(game, args));
    }

    /**
     * Joins the client to the world as Dev (at login, and again whenever the server's Dev is a new
     * player object: relog, respawn, a dimension change): a new client level and local player,
     * mirroring Dev, holding every synced attachment Dev has.
     */
    static void join(Game game) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen != null) minecraft.setScreen(null);
        ClientLevel level = new ClientLevel(game.player.level().dimension());
        minecraft.level = level;
        // The server sends its recipes to a joining client, each through its serializer's stream codec.
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (RecipeHolder<?> recipe : game.server.getRecipeManager().getRecipes()) {
            recipes.add(new RecipeHolder<>(recipe.id(), send(recipe.value().getSerializer(), recipe.value())));
        }
        level.getRecipeManager().replaceRecipes(recipes);
        minecraft.player = new LocalPlayer(level, game.player.getGameProfile(), new ClientPacketListener());
        minecraft.gameMode = new MultiPlayerGameMode();
        mirror(game);
        for (AttachmentType<?> type : game.player.attachmentTypes()) {
            if (type.isSynced()) sync(game.player, minecraft.player, type);
        }
    }

    /** The recipe as the client reads it back from what its serializer's stream codec wrote. */
    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> T send(RecipeSerializer<T> serializer, Recipe<?> recipe) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        serializer.streamCodec().encode(buf, (T) recipe);
        return serializer.streamCodec().decode(buf);
    }

    /** Sends the server holder's value of a synced type to the client copy, through the type's stream codec. */
    private static <T> void sync(ServerPlayer from, LocalPlayer to, AttachmentType<T> type) {
        if (!type.shouldSyncTo(from, from)) return;
        if (!from.hasData(type)) {
            to.removeData(type);
            return;
        }
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = type.syncCodec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, from.getData(type));
        to.setData(type, codec.decode(buf));
    }

    /** The client's view of Dev: position, rotation, health, attributes, inventory and the open menu's slots. */
    private static void mirror(Game game) {
        // Dev's state is copied straight onto the client player at join, on every tick and after
        // each click. Minecraft's client learns it only from packets the server sends, so here the
        // copied fields never lag behind the server.
        ServerPlayer server = game.player;
        LocalPlayer client = Minecraft.getInstance().player;
        client.setPos(server.getX(), server.getY(), server.getZ());
        client.setYRot(server.getYRot());
        client.setXRot(server.getXRot());
        client.setShiftKeyDown(server.isShiftKeyDown());
        client.getAbilities().instabuild = server.getAbilities().instabuild;
        for (AttributeInstance instance : server.getAttributes().getInstances()) {
            AttributeInstance copy = client.getAttribute(instance.getAttribute());
            if (copy != null) copy.replaceFrom(instance);
        }
        client.setHealth(server.getHealth());
        client.getInventory().selected = server.getInventory().selected;
        for (int slot = 0; slot < server.getInventory().getContainerSize(); slot++) {
            ItemStack stack = server.getInventory().getItem(slot);
            if (!ItemStack.matches(stack, client.getInventory().getItem(slot))) client.getInventory().setItem(slot, stack.copy());
        }
        AbstractContainerMenu menu = server.containerMenu;
        AbstractContainerMenu shown = client.containerMenu;
        if (menu != null && shown != null && shown.containerId == menu.containerId) {
            for (int slot = 0; slot < menu.slots.size(); slot++) {
                ItemStack stack = menu.getSlot(slot).getItem();
                if (!ItemStack.matches(stack, shown.getSlot(slot).getItem())) shown.getSlot(slot).set(stack.copy());
            }
            shown.setCarried(menu.getCarried().copy());
        }
    }

    /** The client's part of a game tick: ClientTickEvent.Pre, the open screen's tick, Post, then one frame. */
    static void tick(Game game) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;
        // Only the mirror and the screen's tick run between Pre and Post. Minecraft's client tick
        // also ticks the level, entities and gui there, and it renders frames on its own schedule
        // rather than once after each tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        mirror(game);
        if (minecraft.screen != null) minecraft.screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        frame();
    }

    /** Renders the open screen into a text record. */
    private static void frame() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            lastFrame = null;
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        // The partial tick is always 0 here, where Minecraft passes the fraction of a tick elapsed
        // since the last one.
        screen.render(graphics, mouseX, mouseY, 0.0F);
        lastFrame = graphics;
    }

    // ---- keys ----

    private static void key(Game game, String[] args) {
        if (args.length < 1) throw new IllegalArgumentException("usage: key <mapping> [ticks|down|up]");
        KeyMapping mapping = KEYS.get(args[0]);
        if (mapping == null) throw new IllegalArgumentException("unknown key mapping: " + args[0] + " (known: " + KEYS.keySet() + ")");
        // "key <mapping> down" holds it through the inputs that follow, until "key <mapping> up".
        if (args.length > 1 && (args[1].equals("down") || args[1].equals("up"))) {
            mapping.setDown(args[1].equals("down"));
            System.out.println("key " + args[0] + " " + args[1]);
            return;
        }
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        mapping.setDown(true);
        for (int i = 0; i < ticks; i++) game.tickOnce();
        mapping.setDown(false);
        game.tickOnce();
        System.out.println("key " + args[0] + " held " + ticks + " ticks and released");
    }

    // ---- screens ----

    private static Screen open() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    private static void screen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        frame();
        System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" " + screen.width + "x" + screen.height);
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget) {
                System.out.println("  widget \"" + widget.getMessage().getString() + "\" at " + widget.getX() + "," + widget.getY()
                        + " " + widget.getWidth() + "x" + widget.getHeight() + (widget.active ? "" : " (inactive)"));
            }
        }
        // Items are drawn as nothing, so a menu's filled slots and the carried stack are listed instead.
        if (screen instanceof AbstractContainerScreen<?> container) {
            AbstractContainerMenu menu = container.getMenu();
            for (Slot slot : menu.slots) {
                if (slot.hasItem()) System.out.println("  slot " + slot.index + " at " + (container.getGuiLeft() + slot.x) + "," + (container.getGuiTop() + slot.y) + ": " + slot.getItem());
            }
            if (!menu.getCarried().isEmpty()) System.out.println("  carried: " + menu.getCarried());
        }
        for (GuiGraphics.Text text : lastFrame.texts()) System.out.println("  text " + text);
        for (GuiGraphics.Text text : lastFrame.tooltips()) System.out.println("  tooltip " + text);
    }

    /** click <x> <y> [right] [shift]: a left (or right) click, shift held if asked; what it changed reaches the client at once. */
    private static void click(Game game, String[] args) {
        List<String> modifiers = args.length > 2 ? List.of(args).subList(2, args.length) : List.of();
        for (String modifier : modifiers) {
            if (!modifier.equals("right") && !modifier.equals("shift")) throw new IllegalArgumentException("usage: click <x> <y> [right] [shift]");
        }
        Screen.shiftDown = modifiers.contains("shift");
        try {
            click(game, number(args, 0), number(args, 1), modifiers.contains("right") ? 1 : 0);
        } finally {
            Screen.shiftDown = false;
        }
    }

    private static void click(Game game, double x, double y, int button) {
        Screen screen = open();
        mouseX = (int) x;
        mouseY = (int) y;
        // The release follows at once at the same point, so nothing can happen between press and
        // release. With real input these arrive as separate events.
        boolean handled = screen.mouseClicked(x, y, button);
        screen.mouseReleased(x, y, button);
        if (Minecraft.getInstance().player != null) mirror(game);
        System.out.println("click " + (int) x + "," + (int) y + (handled ? "" : ": nothing there"));
        frame();
    }

    /** Moves the mouse over the open screen and prints the tooltips the frame then shows. */
    private static void hover(double x, double y) {
        open();
        mouseX = (int) x;
        mouseY = (int) y;
        frame();
        System.out.println("hover " + mouseX + "," + mouseY);
        for (GuiGraphics.Text text : lastFrame.tooltips()) System.out.println("  tooltip " + text);
    }

    private static void press(Game game, String label) {
        for (GuiEventListener child : open().children()) {
            if (child instanceof AbstractWidget widget && widget.getMessage().getString().equals(label)) {
                click(game, widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0);
                return;
            }
        }
        throw new IllegalArgumentException("no widget labelled \"" + label + "\"");
    }

    private static void keyPress(String[] args) {
        if (args.length != 1) throw new IllegalArgumentException("usage: keypress <key>");
        String name = args[0].toLowerCase(java.util.Locale.ROOT);
        Integer code = KEY_CODES.get(name);
        // A single letter or digit maps to its uppercase character code, which is GLFW's key code
        // for it: "a" gives 65 and "7" gives 55. keyPressed below gets scancode 0 and no modifier
        // bits, where Minecraft passes the real ones.
        if (code == null && name.length() == 1) code = (int) Character.toUpperCase(name.charAt(0));
        if (code == null) throw new IllegalArgumentException("unknown key: " + args[0] + " (known: " + new java.util.TreeSet<>(KEY_CODES.keySet()) + ", letters, digits)");
        Screen screen = open();
        boolean handled = screen.keyPressed(code, 0, 0);
        Screen now = Minecraft.getInstance().screen;
        System.out.println("keypress " + name + (handled ? "" : ": not handled") + (now == null ? ", screen closed" : ""));
        frame();
    }

    private static void scroll(String[] args) {
        if (args.length != 3) throw new IllegalArgumentException("usage: scroll <x> <y> <amount>");
        double x = number(args, 0), y = number(args, 1);
        mouseX = (int) x;
        mouseY = (int) y;
        boolean handled = open().mouseScrolled(x, y, 0.0, number(args, 2));
        System.out.println("scroll " + args[2] + (handled ? "" : ": nothing there"));
        frame();
    }

    /** Presses the left button at the first point, moves to the second in steps of at most 4 pixels, and lets go. */
    private static void drag(String[] args) {
        if (args.length != 4) throw new IllegalArgumentException("usage: drag <x1> <y1> <x2> <y2>");
        double x1 = number(args, 0), y1 = number(args, 1), x2 = number(args, 2), y2 = number(args, 3);
        Screen screen = open();
        screen.mouseClicked(x1, y1, 0);
        // Minecraft gets one mouseDragged per real mouse move, while this replays a straight line
        // in equal steps of at most 4 pixels along the longer axis. From 0,0 to 10,3 the longer
        // span is 10, so ceil(10 / 4) = 3 steps of about 3.33 by 1 pixels. Equal end points still
        // give 1 step.
        int steps = (int) Math.max(1, Math.ceil(Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 4.0));
        double x = x1, y = y1;
        for (int step = 1; step <= steps; step++) {
            double nx = x1 + (x2 - x1) * step / steps, ny = y1 + (y2 - y1) * step / steps;
            screen.mouseDragged(nx, ny, 0, nx - x, ny - y);
            x = nx;
            y = ny;
        }
        screen.mouseReleased(x2, y2, 0);
        mouseX = (int) x2;
        mouseY = (int) y2;
        System.out.println("drag " + (int) x1 + "," + (int) y1 + " -> " + (int) x2 + "," + (int) y2);
        frame();
    }

    /** The client player's held items, with the model properties the item renderer reads for them this frame. */
    private static void held() {
        Minecraft minecraft = Minecraft.getInstance();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = minecraft.player.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            StringJoiner values = new StringJoiner(", ", ": ", "").setEmptyValue("");
            ItemProperties.of(stack.getItem()).forEach((name, property) -> values.add(name.getPath() + " "
                    + String.format(java.util.Locale.ROOT, "%.2f", property.call(stack, minecraft.level, minecraft.player, 0))));
            System.out.println((hand == InteractionHand.MAIN_HAND ? "main hand " : "off hand ") + stack + values);
        }
    }

    /** An item's tooltip as the client builds it: the item's name, then ItemTooltipEvent's lines. */
    private static void tooltip(String[] args) {
        if (args.length != 1) throw new IllegalArgumentException("usage: tooltip <item>");
        ResourceLocation id = ResourceLocation.parse(args[0]);
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("unknown item: " + args[0]);
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id));
        LocalPlayer player = Minecraft.getInstance().player;
        // Minecraft's getTooltipLines also adds the item's own hover text and its enchantment and
        // attribute lines before the event is posted. Those lines are left out here.
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player, lines));
        for (Component line : lines) System.out.println("  " + line.getString());
    }

    /** What Tab offers in chat after the typed command and a space: the completions of the next word. */
    private static void suggest(Game game, String[] args) {
        String line = String.join(" ", args);
        if (!line.startsWith("/")) throw new IllegalArgumentException("usage: suggest /<command so far>");
        List<String> words = new ArrayList<>();
        for (Suggestion suggestion : game.commands.getCompletionSuggestions(line.substring(1) + " ", game.source()).join().getList()) {
            words.add(suggestion.getText());
        }
        System.out.println("suggestions: " + String.join(" ", words));
    }

    private static double number(String[] args, int index) {
        if (index >= args.length) throw new IllegalArgumentException("missing number at position " + (index + 1));
        return Double.parseDouble(args[index]);
    }
}

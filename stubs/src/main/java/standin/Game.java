// The stand-in game's start: does the host's part that Minecraft and NeoForge's loader do for a mod
// (load the mod, fire registration and setup, start a server with one player named Dev) and reads
// typed input, one line at a time.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public final class Game {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    // This host runs the client and the server in one process, as single player does.
    private static final Dist DIST = Dist.CLIENT;

    public final IEventBus modBus = new EventBus();
    public final Path runFolder;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final MinecraftServer server = new MinecraftServer();
    public ServerPlayer player;
    /** Typed inputs other than commands, by their first word; each gets the words after it. */
    public final Map<String, Input> inputs = new LinkedHashMap<>();

    public interface Input {
        void run(String[] args) throws Exception;
    }

    private Game(Path runFolder) {
        this.runFolder = runFolder;
    }

    public static void main(String[] args) throws IOException {
        Game game = start(Paths.get(System.getProperty("standin.run", "run")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!game.input(line)) break;
        }
        // Dev leaves at quit or when the input ends, and the game saves a player who leaves.
        PlayerInputs.logOut(game, true);
        System.out.println("quit: Dev saved to " + PlayerInputs.saveFile(game));
    }

    /** Loads every mod on the classpath, fires registration and setup, and logs Dev in. */
    public static Game start(Path runFolder) {
        Game game = new Game(runFolder);
        try {
            game.load();
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
        return game;
    }

    private void load() throws IOException, URISyntaxException, ReflectiveOperationException {
        NeoForgeRegistries.bootstrap();
        FMLPaths.setup(runFolder);
        // The vanilla contents register themselves when their classes load, as the game's bootstrap does.
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class, MobEffects.class, SoundEvents.class)) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        Enumeration<URL> tomls = Game.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        List<Class<?>> classes = new ArrayList<>();
        List<String> modIds = new ArrayList<>();
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            // Only the [[mods]] tables declare mods; a dependency's modId names another mod.
            String table = "";
            for (String line : new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.trim().startsWith("[")) table = line.trim();
                Matcher matcher = MOD_ID.matcher(line);
                if (table.equals("[[mods]]") && matcher.find()) {
                    modIds.add(matcher.group(1));
                    ModList.get().register(matcher.group(1));
                }
            }
            classes.addAll(classesOf(toml));
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) construct(type);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !modIds.contains(subscriber.modid())) continue;
            if (subscriber.value().length > 0 && !Arrays.asList(subscriber.value()).contains(DIST)) continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
        // Registration runs registry by registry, in the order the game created them.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.stream().toList()) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        EntityAttributeCreationEvent attributes = modBus.post(new EntityAttributeCreationEvent());
        attributes.getAttributes().forEach(DefaultAttributes::put);
        modBus.post(new RegisterPayloadHandlersEvent());
        // Epic Fight, loaded beside the mod: it asks for the mods' animations and ticks the entity patches.
        modBus.post(new AnimationManager.AnimationRegistryEvent());
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, EpicFightCapabilities::tickPatch);
        modBus.post(new FMLCommonSetupEvent());
        WorldgenData.load();
        RecipeFiles.load(server.getRecipeManager());
        ClientRenderers.start(this);
        ClientInputs.start(this);

        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        PlayerInputs.logIn(this, 4);
        // Typed inputs, by part of the game.
        WorldInputs.register(this);
        PlayerInputs.register(this);
        TabInputs.register(this);
        EpicFightInputs.register(this);
        CurioSlots.start();
    }

    private void construct(Class<?> type) throws ReflectiveOperationException {
        for (Constructor<?> constructor : type.getConstructors()) {
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] parameters = constructor.getParameterTypes();
            for (int index = 0; index < args.length; index++) {
                // Only IEventBus and Dist parameters are filled. A ModContainer or any other
                // parameter is left null here, where NeoForge's loader passes the mod's own
                // container.
                if (parameters[index] == IEventBus.class) args[index] = modBus;
                else if (parameters[index] == Dist.class) args[index] = DIST;
            }
            constructor.newInstance(args);
            return;
        }
    }

    /** The classes of the mod file that holds this mods.toml, a folder or a jar. */
    private static List<Class<?>> classesOf(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            String file = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!/"));
            try (JarFile jar = new JarFile(Paths.get(new URL("file:" + file).toURI()).toFile())) {
                jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(path -> root.relativize(path).toString().replace('\\', '/'))
                        .filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Game.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // A class that can't link here (a mixin's target missing, say) is not a subscriber.
            }
        }
        return classes;
    }

    /** One game tick: the server's levels tick once, then the client. Inputs that let time pass (tick, use, key) call this. */
    public void tickOnce() {
        server.tickServer(() -> true);
        ClientInputs.tick(this);
    }

    /** The entity with this id (as printed when it appeared), in any level, or null. */
    Entity entity(int id) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(id);
            if (entity != null) return entity;
        }
        return null;
    }

    /** Runs one line of typed input; false once the game should end. */
    public boolean input(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return true;
        if (line.equals("quit")) return false;
        if (line.startsWith("/")) {
            command(line.substring(1));
            return true;
        }
        String[] words = line.split("\\s+");
        Input handler = inputs.get(words[0]);
        if (handler == null) {
            System.out.println("error: unknown input: " + line);
            return true;
        }
        try {
            handler.run(Arrays.copyOfRange(words, 1, words.length));
        } catch (Exception e) {
            System.out.println("error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
        return true;
    }

    /** Dev as the source of a typed command. */
    CommandSourceStack source() {
        return new CommandSourceStack(player, player.getPermissionLevel(), name -> player.getGameProfile().getName().equals(name) ? player : null);
    }

    private void command(String command) {
        CommandSourceStack source = source();
        try {
            System.out.println("result: " + commands.execute(command, source));
        } catch (CommandSyntaxException e) {
            System.out.println("error: " + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
    }
}

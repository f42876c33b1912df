// The stand-in game's world-generation data: at server start it reads every configured feature of
// the data packs on the classpath (data/<namespace>/worldgen/configured_feature/<path>.json) into
// the configured feature registry, as the server loads its data-driven registries. Only trees
// (minecraft:tree with simple state providers, a straight or giant trunk placer and a blob
// foliage placer) are known.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

final class WorldgenData {
    private static final String FOLDER = "worldgen/configured_feature/";

    private WorldgenData() {}

    static void load() throws IOException, URISyntaxException {
        Registry<ConfiguredFeature<?, ?>> features = new Registry<>(Registries.CONFIGURED_FEATURE);
        Enumeration<URL> roots = WorldgenData.class.getClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            URI root = roots.nextElement().toURI();
            if (root.getScheme().equals("jar")) {
                try (FileSystem jar = FileSystems.newFileSystem(root, Map.of())) {
                    read(jar.getPath("data"), features);
                }
            } else {
                read(Paths.get(root), features);
            }
        }
        Registry.register(BuiltInRegistries.REGISTRY, Registries.CONFIGURED_FEATURE.location(), features);
    }

    private static void read(Path data, Registry<ConfiguredFeature<?, ?>> features) throws IOException {
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
                String name = data.relativize(file).toString().replace('\\', '/');
                int slash = name.indexOf('/');
                if (slash < 0 || !name.startsWith(FOLDER, slash + 1)) continue;
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(name.substring(0, slash),
                        name.substring(slash + 1 + FOLDER.length(), name.length() - ".json".length()));
                JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                // This stub accepts only minecraft:tree and throws on any other type, whereas
                // Minecraft decodes every registered feature type through that feature's codec.
                if (!json.get("type").getAsString().equals("minecraft:tree")) {
                    throw new IllegalStateException("configured feature " + id + ": unknown type " + json.get("type"));
                }
                Registry.register(features, id, new ConfiguredFeature<>(Feature.TREE, tree(id, json.getAsJsonObject("config"))));
            }
        }
    }

    private static TreeConfiguration tree(ResourceLocation id, JsonObject config) {
        JsonObject trunk = config.getAsJsonObject("trunk_placer");
        JsonObject foliage = config.getAsJsonObject("foliage_placer");
        String trunkType = trunk.get("type").getAsString();
        // Only the straight and giant trunk placers are read, and they are reduced to one boolean
        // flag. Minecraft supports several more trunk placers.
        if (!trunkType.equals("minecraft:straight_trunk_placer") && !trunkType.equals("minecraft:giant_trunk_placer")) {
            throw new IllegalStateException("configured feature " + id + ": unknown trunk placer " + trunkType);
        }
        if (!foliage.get("type").getAsString().equals("minecraft:blob_foliage_placer")) {
            throw new IllegalStateException("configured feature " + id + ": unknown foliage placer " + foliage.get("type"));
        }
        // Only these fields are read. Minecraft's tree configuration also decodes a dirt provider,
        // minimum size, decorators and further flags.
        return new TreeConfiguration(state(id, config.getAsJsonObject("trunk_provider")), state(id, config.getAsJsonObject("foliage_provider")),
                trunkType.equals("minecraft:giant_trunk_placer"), trunk.get("base_height").getAsInt(), trunk.get("height_rand_a").getAsInt(),
                trunk.get("height_rand_b").getAsInt(), foliage.get("radius").getAsInt(), foliage.get("offset").getAsInt(),
                foliage.get("height").getAsInt());
    }

    /** A simple state provider's state: {"Name": "ns:block", "Properties": {"axis": "y"}}. */
    private static BlockState state(ResourceLocation id, JsonObject provider) {
        // Only simple state providers are accepted here. Minecraft also supports other providers,
        // such as weighted ones.
        if (!provider.get("type").getAsString().equals("minecraft:simple_state_provider")) {
            throw new IllegalStateException("configured feature " + id + ": unknown state provider " + provider.get("type"));
        }
        JsonObject state = provider.getAsJsonObject("state");
        StringJoiner properties = new StringJoiner(",", "[", "]");
        if (state.has("Properties")) {
            state.getAsJsonObject("Properties").entrySet().forEach(entry -> properties.add(entry.getKey() + "=" + entry.getValue().getAsString()));
        }
        BlockState parsed = WorldInputs.blockState(state.get("Name").getAsString() + properties);
        if (parsed == null) throw new IllegalStateException("configured feature " + id + ": unknown block state " + state);
        return parsed;
    }
}

// The server's data load for recipes: every data/<namespace>/recipe/**.json on the classpath, each
// decoded by the codec of the serializer its "type" names, into the server's recipe manager.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;

final class RecipeFiles {
    private RecipeFiles() {
    }

    /** Replaces the manager's recipes with the files' ones; a file that can't be read is reported and skipped. */
    static void load(RecipeManager manager) throws IOException, URISyntaxException {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        // The game reads recipes through its resource manager from the enabled data packs, with a
        // later pack overriding an earlier one. This walks every data folder on the classpath
        // instead, and applies no pack order and no NeoForge load conditions.
        Enumeration<URL> roots = RecipeFiles.class.getClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            Path data = folder(roots.nextElement());
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                    Path relative = data.relativize(file);
                    if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("recipe")) continue;
                    String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                    try {
                        recipes.add(read(id, file));
                    } catch (RuntimeException e) {
                        System.out.println("recipe " + id + " not loaded: " + e.getMessage());
                    }
                }
            }
        }
        manager.replaceRecipes(recipes);
    }

    private static RecipeHolder<?> read(ResourceLocation id, Path file) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        if (!json.has("type")) throw new IllegalArgumentException("no type");
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
        if (serializer == null) throw new IllegalArgumentException("unknown type " + json.get("type").getAsString());
        return new RecipeHolder<>(id, serializer.codec().decode(json));
    }

    /** A data folder on the classpath: a directory, or a folder inside a jar. */
    private static Path folder(URL url) throws IOException, URISyntaxException {
        if (!url.getProtocol().equals("jar")) return Paths.get(url.toURI());
        FileSystem jar;
        try {
            jar = FileSystems.newFileSystem(url.toURI(), Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            jar = FileSystems.getFileSystem(url.toURI());
        }
        return jar.getPath("/data");
    }
}

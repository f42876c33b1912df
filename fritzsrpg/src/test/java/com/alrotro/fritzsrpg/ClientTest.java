/*
 * Two checks tie the mod's client setup to what actually exists. The first compares the mod's
 * entity types in the registry with the keys of the client renderer map. The second compares the
 * class names listed in the mixin JSON with the compiled classes under the build output. Both
 * collect ids into sorted sets, so a failing assertEquals shows both sides in the same order.
 */
package com.alrotro.fritzsrpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

import standin.ClientRenderers;

/** The client parts the stand-in reaches: renderers built at client start, and the mixin config. */
class ClientTest {
    @Test
    void everyModEntityHasItsRendererBuiltAtClientStart() throws IOException {
        // The returned game is unused. The call comes first so the registry and the renderer map
        // are read only after it has run.
        StartTest.game();
        Set<String> types = BuiltInRegistries.ENTITY_TYPE.stream().map(BuiltInRegistries.ENTITY_TYPE::getKey)
                .filter(id -> id.getNamespace().equals(FritzsRpgMod.MOD_ID)).map(Object::toString)
                .collect(Collectors.toCollection(TreeSet::new));
        Set<String> rendered = ClientRenderers.RENDERERS.keySet().stream()
                .map(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).toString())
                .collect(Collectors.toCollection(TreeSet::new));
        // The fixed count of 11 fails if both sets shrink together, even to empty, which the
        // equality check alone would pass. The message prints the ids that were found.
        assertEquals(11, types.size(), types.toString());
        assertEquals(types, rendered);
    }

    @Test
    void theMixinConfigListsEveryMixinInTheBuild() throws IOException {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                ClientTest.class.getResourceAsStream("/fritzsrpg.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // For example, a package "a.b" becomes "a.b.", so listed names take the same dotted form
        // as the names built from class files.
        String prefix = config.get("package").getAsString() + ".";
        Set<String> listed = new TreeSet<>();
        // Only the "mixins" and "client" arrays are counted; a mixin listed under any other key
        // would show up as missing.
        for (String side : new String[] { "mixins", "client" }) {
            for (JsonElement name : config.getAsJsonArray(side)) listed.add(prefix + name.getAsString());
        }
        Path root = Path.of("target/classes");
        Set<String> built = new TreeSet<>();
        // The walk starts from the package's folder under target/classes, so the compiled classes
        // must be in that directory, resolved against the working directory.
        try (Stream<Path> files = Files.walk(root.resolve(prefix.replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                // For example, target/classes/a/b/FooMixin.class becomes a.b.FooMixin. Only '/' is
                // swapped for '.', so this expects '/' as the path separator.
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Every top-level class of the mixin package is a mixin (@Mixin is not kept at run time).
                if (!name.contains("$")) built.add(name);
            }
        }
        // Requiring at least 8 classes makes sure the walk actually found classes before the two
        // sets are compared.
        assertTrue(built.size() >= 8, built.toString());
        assertEquals(built, listed);
    }
}

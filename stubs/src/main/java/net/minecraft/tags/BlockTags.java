// Stand-in for Minecraft's BlockTags: only what the host's tool rule needs.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Block tags: the vanilla members the stand-in's blocks have, merged with the values of every
 * data/<namespace>/tags/block/<path>.json of the tag on the classpath (read on first use).
 */
public class BlockTags {
    private static final Map<TagKey<Block>, Set<ResourceLocation>> VANILLA = new HashMap<>();
    private static final Map<TagKey<Block>, Set<ResourceLocation>> CONTENTS = new HashMap<>();

    /**
     * Only stone and tuff are built-in members here, while the game's mineable/pickaxe tag lists
     * far more blocks.
     */
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe", "stone", "tuff");

    private static TagKey<Block> create(String name, String... members) {
        TagKey<Block> tag = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
        Set<ResourceLocation> ids = new HashSet<>();
        for (String member : members) ids.add(ResourceLocation.withDefaultNamespace(member));
        VANILLA.put(tag, Set.copyOf(ids));
        return tag;
    }

    public static boolean contains(TagKey<Block> tag, Block block) {
        return CONTENTS.computeIfAbsent(tag, BlockTags::read).contains(BuiltInRegistries.BLOCK.getKey(block));
    }

    private static Set<ResourceLocation> read(TagKey<Block> tag) {
        Set<ResourceLocation> ids = new HashSet<>(VANILLA.getOrDefault(tag, Set.of()));
        String file = "data/" + tag.location().getNamespace() + "/tags/block/" + tag.location().getPath() + ".json";
        try {
            Enumeration<URL> files = BlockTags.class.getClassLoader().getResources(file);
            while (files.hasMoreElements()) {
                try (InputStreamReader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Only plain id strings are read, so a "replace" flag is ignored and an object
                    // entry such as {"id": ..., "required": false} throws, while the game's tag
                    // loader accepts both.
                    for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        ids.add(ResourceLocation.parse(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Set.copyOf(ids);
    }
}

// Stand-in for Minecraft's ItemTags: only what fritzsrpg calls.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    // Built-in tag contents by item id, standing in for the data-pack tag files.
    private static final Map<TagKey<Item>, Set<ResourceLocation>> CONTENTS = new HashMap<>();

    public static final TagKey<Item> PICKAXES = create("pickaxes", "wooden_pickaxe", "stone_pickaxe", "iron_pickaxe",
            "golden_pickaxe", "diamond_pickaxe", "netherite_pickaxe");

    private static TagKey<Item> create(String name, String... members) {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
        Set<ResourceLocation> ids = new HashSet<>();
        for (String member : members) ids.add(ResourceLocation.withDefaultNamespace(member));
        CONTENTS.put(tag, Set.copyOf(ids));
        return tag;
    }

    public static boolean contains(TagKey<Item> tag, Item item) {
        // Membership is only the built-in list, since no item tag files are read, unlike the game.
        return CONTENTS.getOrDefault(tag, Set.of()).contains(BuiltInRegistries.ITEM.getKey(item));
    }
}

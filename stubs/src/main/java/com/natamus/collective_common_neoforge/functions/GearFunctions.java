// Stand-in for Collective's GearFunctions: only what fritzsrpg and the Starter Kit stand-in call.
package com.natamus.collective_common_neoforge.functions;

import java.util.LinkedHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GearFunctions {
    /**
     * Parses a gear string: one "slot item [count]" per line, where slot is head, chest, legs, feet,
     * offhand or an inventory slot 0-35; blank lines and lines starting with # are skipped.
     */
    public static LinkedHashMap<String, ItemStack> getHashMapFromGearString(Level level, String gearString) {
        LinkedHashMap<String, ItemStack> slots = new LinkedHashMap<>();
        for (String line : gearString.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            if (words.length < 2 || words.length > 3) throw new IllegalArgumentException("gear line is not \"slot item [count]\": " + line.trim());
            ResourceLocation id = ResourceLocation.parse(words[1]);
            if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("unknown item in gear: " + words[1]);
            slots.put(words[0], new ItemStack(BuiltInRegistries.ITEM.get(id), words.length == 3 ? Integer.parseInt(words[2]) : 1));
        }
        return slots;
    }
}

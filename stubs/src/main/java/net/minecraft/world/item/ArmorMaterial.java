// Stand-in for Minecraft's ArmorMaterial: only what fritzsrpg calls.
package net.minecraft.world.item;

import java.util.Map;

/** Defense per armor type plus toughness and knockback resistance. */
public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, float toughness, float knockbackResistance) {
    public int getDefense(ArmorItem.Type type) { return defense.getOrDefault(type, 0); }
}

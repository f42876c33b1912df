// Stand-in for Minecraft's ArmorMaterials: only what fritzsrpg calls.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Holder;

public final class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = material(1, 2, 3, 1, 3, 15, 0.0F, 0.0F);
    public static final Holder<ArmorMaterial> IRON = material(2, 5, 6, 2, 5, 9, 0.0F, 0.0F);
    public static final Holder<ArmorMaterial> DIAMOND = material(3, 6, 8, 3, 11, 10, 2.0F, 0.0F);
    public static final Holder<ArmorMaterial> NETHERITE = material(3, 6, 8, 3, 11, 15, 3.0F, 0.1F);

    private ArmorMaterials() {}

    private static Holder<ArmorMaterial> material(int boots, int leggings, int chestplate, int helmet, int body,
                                                  int enchantmentValue, float toughness, float knockbackResistance) {
        // Minecraft registers each material in the armor material registry; these holders are
        // direct, so they carry no registry key.
        return Holder.direct(new ArmorMaterial(Map.of(ArmorItem.Type.BOOTS, boots, ArmorItem.Type.LEGGINGS, leggings,
                ArmorItem.Type.CHESTPLATE, chestplate, ArmorItem.Type.HELMET, helmet, ArmorItem.Type.BODY, body),
                enchantmentValue, toughness, knockbackResistance));
    }
}

// Stand-in for Minecraft's DamageTypeTags: only what fritzsrpg calls.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    private static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type"));
    // Built-in tag contents, standing in for the data-pack tag files.
    private static final Map<TagKey<DamageType>, List<ResourceKey<DamageType>>> CONTENTS = new HashMap<>();

    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY =
            create("bypasses_invulnerability", DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);
    public static final TagKey<DamageType> BYPASSES_RESISTANCE =
            create("bypasses_resistance", DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);
    /**
     * Holds only in_fire, on_fire and lava, while the game's is_fire tag also has types such as
     * hot_floor and fireball, which test false here.
     */
    public static final TagKey<DamageType> IS_FIRE =
            create("is_fire", DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA);
    public static final TagKey<DamageType> IS_FREEZING = create("is_freezing", DamageTypes.FREEZE);
    public static final TagKey<DamageType> IS_PLAYER_ATTACK = create("is_player_attack", DamageTypes.PLAYER_ATTACK);

    @SafeVarargs
    private static TagKey<DamageType> create(String name, ResourceKey<DamageType>... members) {
        TagKey<DamageType> tag = TagKey.create(DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
        CONTENTS.put(tag, List.of(members));
        return tag;
    }

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return CONTENTS.getOrDefault(tag, List.of()).contains(type);
    }
}

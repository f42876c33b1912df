// Stand-in for Iron's Spells 'n Spellbooks's AttributeRegistry: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class AttributeRegistry {
    public static final Holder<Attribute> MAX_MANA = register("max_mana", 100.0, 0.0, 1000000.0);
    public static final Holder<Attribute> MANA_REGEN = register("mana_regen", 1.0, 0.0, 100.0);
    public static final Holder<Attribute> COOLDOWN_REDUCTION = register("cooldown_reduction", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> SPELL_POWER = register("spell_power", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> SPELL_RESIST = register("spell_resist", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> CAST_TIME_REDUCTION = register("cast_time_reduction", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> CASTING_MOVESPEED = register("casting_movespeed", 1.0, 0.0, 1.0);

    /**
     * Iron's also has resist and power attributes for its other schools, such as lightning, blood
     * and evocation.
     */
    public static final Holder<Attribute> FIRE_MAGIC_RESIST = register("fire_magic_resist", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> ICE_MAGIC_RESIST = register("ice_magic_resist", 1.0, -100.0, 100.0);

    public static final Holder<Attribute> FIRE_SPELL_POWER = register("fire_spell_power", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> ICE_SPELL_POWER = register("ice_spell_power", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> HOLY_SPELL_POWER = register("holy_spell_power", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> ENDER_SPELL_POWER = register("ender_spell_power", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> NATURE_SPELL_POWER = register("nature_spell_power", 1.0, -100.0, 100.0);
    public static final Holder<Attribute> ELDRITCH_SPELL_POWER = register("eldritch_spell_power", 1.0, -100.0, 100.0);

    /**
     * Holder.direct leaves each attribute outside any registry, while Iron's registers them.
     */
    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        return Holder.direct(new RangedAttribute("attribute.irons_spellbooks." + name, defaultValue, min, max));
    }
}

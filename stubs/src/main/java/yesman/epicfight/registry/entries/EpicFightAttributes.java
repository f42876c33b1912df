// Stand-in for Epic Fight's EpicFightAttributes: only what fritzsrpg calls.
package yesman.epicfight.registry.entries;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class EpicFightAttributes {
    public static final Holder<Attribute> MAX_STAMINA = register("staminar", 15.0, 0.0, 1024.0);
    public static final Holder<Attribute> STAMINA_REGEN = register("stamina_regen", 1.0, 0.0, 30.0);
    public static final Holder<Attribute> STUN_ARMOR = register("stun_armor", 0.0, 0.0, 1024.0);
    public static final Holder<Attribute> IMPACT = register("impact", 0.5, 0.0, 1024.0);
    public static final Holder<Attribute> ARMOR_NEGATION = register("armor_negation", 0.0, 0.0, 100.0);

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        // Holder.direct leaves each attribute out of the game's attribute registry, unlike Epic
        // Fight, which registers them.
        return Holder.direct(new RangedAttribute("attribute.name.epicfight." + name, defaultValue, min, max));
    }
}

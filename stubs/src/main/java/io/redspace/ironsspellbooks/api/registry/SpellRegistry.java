// Stand-in for Iron's Spells 'n Spellbooks's SpellRegistry: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public class SpellRegistry {
    private static final Map<String, AbstractSpell> SPELLS = new LinkedHashMap<>();

    private static final AbstractSpell NONE = register(new AbstractSpell("none", 0, 0, 0, 0, false));
    public static final Supplier<AbstractSpell> FIREBOLT_SPELL = supplier(new AbstractSpell("firebolt", 10, 0, 15, 5, true));
    public static final Supplier<AbstractSpell> ICICLE_SPELL = supplier(new AbstractSpell("icicle", 10, 0, 15, 5, true));
    public static final Supplier<AbstractSpell> MAGIC_MISSILE_SPELL = supplier(new AbstractSpell("magic_missile", 10, 0, 15, 3, true));
    public static final Supplier<AbstractSpell> MAGMA_BOMB_SPELL = supplier(new AbstractSpell("magma_bomb", 8, 0, 30, 5, true));
    public static final Supplier<AbstractSpell> SCORCH_SPELL = supplier(new AbstractSpell("scorch", 5, 20, 40, 10, true));
    public static final Supplier<AbstractSpell> SHIELD_SPELL = supplier(new AbstractSpell("shield", 10, 0, 35, 5, true));
    public static final Supplier<AbstractSpell> STARFALL_SPELL = supplier(new AbstractSpell("starfall", 10, 160, 25, 2, true));

    private static AbstractSpell register(AbstractSpell spell) {
        SPELLS.put(spell.getSpellId(), spell);
        return spell;
    }

    private static Supplier<AbstractSpell> supplier(AbstractSpell spell) {
        register(spell);
        return () -> spell;
    }

    public static AbstractSpell none() {
        return NONE;
    }

    /** The spell with this id ("irons_spellbooks:firebolt"), or none() if there is no such spell. */
    public static AbstractSpell getSpell(String spellId) {
        return SPELLS.getOrDefault(spellId, NONE);
    }
}

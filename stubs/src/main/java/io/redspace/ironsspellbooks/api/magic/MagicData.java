// Stand-in for Iron's Spells 'n Spellbooks's MagicData: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.magic;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/** Mana and casting state of one entity (players and casting mobs alike). */
public class MagicData {
    /**
     * Kept in memory only and lost with the entity, unlike Iron's, which saves a player's magic
     * data with the player.
     */
    private static final Map<LivingEntity, MagicData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    private float mana;
    private AbstractSpell castingSpell = SpellRegistry.none();
    private int castingSpellLevel;
    private int castDurationRemaining;
    private CastSource castSource = CastSource.NONE;

    private MagicData(float mana) {
        this.mana = mana;
    }

    /** Created on first use, starting with full mana (the entity's max-mana attribute, or its default). */
    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, key -> {
            AttributeInstance maxMana = key.getAttribute(AttributeRegistry.MAX_MANA);
            return new MagicData((float) (maxMana == null ? AttributeRegistry.MAX_MANA.value().getDefaultValue() : maxMana.getValue()));
        });
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }

    public boolean isCasting() {
        return castingSpell != SpellRegistry.none();
    }

    public AbstractSpell getCastingSpell() {
        return castingSpell;
    }

    public int getCastingSpellLevel() {
        return castingSpellLevel;
    }

    public int getCastDurationRemaining() {
        return castDurationRemaining;
    }

    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource) {
        this.castingSpell = spell;
        this.castingSpellLevel = spellLevel;
        this.castDurationRemaining = castDuration;
        this.castSource = castSource;
    }

    /** One tick of casting. */
    public void handleCastDuration() {
        castDurationRemaining--;
    }

    public void resetCastingState() {
        this.castingSpell = SpellRegistry.none();
        this.castingSpellLevel = 0;
        this.castDurationRemaining = 0;
        this.castSource = CastSource.NONE;
    }

    /** The stand-in spells keep no per-cast extra data, so there is nothing to clear. */
    public void resetAdditionalCastData() {
    }
}

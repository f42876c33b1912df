// Stand-in for Iron's Spells 'n Spellbooks's SpellOnCastEvent: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * Not cancellable and without setters; Iron's event is a cancellable PlayerEvent whose mana cost
 * listeners can set.
 */
public class SpellOnCastEvent extends Event {
    private final Player entity;
    private final String spellId;
    private final int spellLevel;
    private final int manaCost;
    private final CastSource castSource;

    public SpellOnCastEvent(Player entity, String spellId, int spellLevel, int manaCost, CastSource castSource) {
        this.entity = entity;
        this.spellId = spellId;
        this.spellLevel = spellLevel;
        this.manaCost = manaCost;
        this.castSource = castSource;
    }

    public Player getEntity() {
        return entity;
    }

    public int getManaCost() {
        return manaCost;
    }

    @Override
    public String toString() {
        return "SpellOnCastEvent[" + spellId + " " + spellLevel + ", mana " + manaCost + ", " + castSource + "]";
    }
}

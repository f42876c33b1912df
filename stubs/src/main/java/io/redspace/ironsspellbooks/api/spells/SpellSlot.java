// Stand-in for Iron's Spells 'n Spellbooks's SpellSlot: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.spells;

public record SpellSlot(AbstractSpell spell, int level, boolean locked, int index) {
}

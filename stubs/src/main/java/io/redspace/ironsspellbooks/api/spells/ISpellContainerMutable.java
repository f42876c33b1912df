// Stand-in for Iron's Spells 'n Spellbooks's ISpellContainerMutable: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.spells;

public interface ISpellContainerMutable extends ISpellContainer {
    /** Puts the spell in the first empty slot; false if it is already there or no slot is free. */
    boolean addSpell(AbstractSpell spell, int level, boolean locked);

    ISpellContainer toImmutable();
}

// Stand-in for Iron's Spells 'n Spellbooks's CastSource: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK(true), SCROLL(false), SWORD(true), MOB(false), COMMAND(false), NONE(false);

    private final boolean consumesMana;

    CastSource(boolean consumesMana) {
        this.consumesMana = consumesMana;
    }

    public boolean consumesMana() {
        return consumesMana;
    }
}

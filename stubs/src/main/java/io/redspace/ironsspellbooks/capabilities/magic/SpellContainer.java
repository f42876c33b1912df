// Stand-in for Iron's Spells 'n Spellbooks's SpellContainer: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.Arrays;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainerMutable;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;

import net.minecraft.nbt.CompoundTag;

public class SpellContainer implements ISpellContainerMutable {
    private final int maxSpells;
    private final boolean spellWheel;
    private final boolean mustEquip;
    private final boolean improved;
    private final SpellSlot[] slots;

    public SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip, boolean improved, SpellSlot[] slots) {
        this.maxSpells = maxSpells;
        this.spellWheel = spellWheel;
        this.mustEquip = mustEquip;
        this.improved = improved;
        this.slots = Arrays.copyOf(slots, maxSpells);
    }

    @Override
    public int getMaxSpellCount() {
        return maxSpells;
    }

    @Override
    public boolean isSpellWheel() {
        return spellWheel;
    }

    @Override
    public boolean mustEquip() {
        return mustEquip;
    }

    @Override
    public boolean isImproved() {
        return improved;
    }

    @Override
    public SpellSlot[] getAllSpells() {
        return Arrays.copyOf(slots, slots.length);
    }

    @Override
    public ISpellContainerMutable mutableCopy() {
        return new SpellContainer(maxSpells, spellWheel, mustEquip, improved, slots);
    }

    @Override
    public boolean addSpell(AbstractSpell spell, int level, boolean locked) {
        int free = -1;
        for (int i = slots.length - 1; i >= 0; i--) {
            if (slots[i] == null) free = i;
            else if (slots[i].spell() == spell) return false;
        }
        if (free < 0) return false;
        slots[free] = new SpellSlot(spell, level, locked, free);
        return true;
    }

    @Override
    public ISpellContainer toImmutable() {
        return new SpellContainer(maxSpells, spellWheel, mustEquip, improved, slots);
    }

    /**
     * Stored as a CompoundTag in the stack's custom data; Iron's keeps the container in a data
     * component of its own.
     */
    public static CompoundTag save(ISpellContainer container) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("maxSpells", container.getMaxSpellCount());
        tag.putBoolean("spellWheel", container.isSpellWheel());
        tag.putBoolean("mustEquip", container.mustEquip());
        tag.putBoolean("improved", container.isImproved());
        CompoundTag spells = new CompoundTag();
        for (SpellSlot slot : container.getAllSpells()) {
            if (slot == null) continue;
            CompoundTag entry = new CompoundTag();
            entry.putString("id", slot.spell().getSpellId());
            entry.putInt("level", slot.level());
            entry.putBoolean("locked", slot.locked());
            spells.put(String.valueOf(slot.index()), entry);
        }
        tag.put("spells", spells);
        return tag;
    }

    public static SpellContainer load(CompoundTag tag) {
        int maxSpells = tag.getInt("maxSpells");
        SpellSlot[] slots = new SpellSlot[maxSpells];
        CompoundTag spells = tag.getCompound("spells");
        for (int i = 0; i < maxSpells; i++) {
            String key = String.valueOf(i);
            if (!spells.contains(key)) continue;
            CompoundTag entry = spells.getCompound(key);
            slots[i] = new SpellSlot(SpellRegistry.getSpell(entry.getString("id")), entry.getInt("level"), entry.getBoolean("locked"), i);
        }
        return new SpellContainer(maxSpells, tag.getBoolean("spellWheel"), tag.getBoolean("mustEquip"), tag.getBoolean("improved"), slots);
    }

    @Override
    public String toString() {
        return "SpellContainer" + Arrays.toString(slots);
    }
}

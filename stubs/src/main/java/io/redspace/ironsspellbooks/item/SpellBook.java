// Stand-in for Iron's Spells 'n Spellbooks's SpellBook: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.item;

import java.util.ArrayList;
import java.util.List;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public class SpellBook extends Item {
    protected final int maxSpellSlots;
    protected final List<AttributeContainer> spellbookAttributes = new ArrayList<>();

    public SpellBook(int maxSpellSlots, Item.Properties properties) {
        super(properties);
        this.maxSpellSlots = maxSpellSlots;
    }

    /** Bonuses the book grants while equipped in its curio slot. */
    public SpellBook withSpellbookAttributes(AttributeContainer... attributes) {
        spellbookAttributes.addAll(List.of(attributes));
        return this;
    }

    public List<AttributeContainer> getSpellbookAttributes() {
        return spellbookAttributes;
    }

    /** Gives a stack without spells an empty container of this book's size. */
    public void initializeSpellContainer(ItemStack stack) {
        if (stack == null || ISpellContainer.isSpellContainer(stack)) return;
        ISpellContainer.set(stack, ISpellContainer.create(maxSpellSlots, true, true));
    }

    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }
}

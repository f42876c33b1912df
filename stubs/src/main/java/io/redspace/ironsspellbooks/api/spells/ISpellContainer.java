// Stand-in for Iron's Spells 'n Spellbooks's ISpellContainer: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** A fixed number of spell slots; on an item it is kept in the stack's custom data under "ISB_Spells". */
public interface ISpellContainer {
    String TAG = "ISB_Spells";

    int getMaxSpellCount();

    boolean isSpellWheel();

    boolean mustEquip();

    boolean isImproved();

    /** One entry per slot, null where the slot is empty. */
    SpellSlot[] getAllSpells();

    ISpellContainerMutable mutableCopy();

    static ISpellContainer create(int maxSpells, boolean addsToSpellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, addsToSpellWheel, mustEquip, false, new SpellSlot[maxSpells]);
    }

    static boolean isSpellContainer(ItemStack stack) {
        return stack != null && stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).contains(TAG);
    }

    static ISpellContainer get(ItemStack stack) {
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return data.contains(TAG) ? SpellContainer.load(data.getCompound(TAG)) : create(0, false, false);
    }

    static void set(ItemStack stack, ISpellContainer container) {
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        data.put(TAG, SpellContainer.save(container));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
    }
}

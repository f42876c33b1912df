// Stand-in for NeoForge's ItemAttributeModifierEvent: only what fritzsrpg calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Posted when a stack's attribute modifiers are computed; the host seeds the defaults and reads getModifiers(). */
public class ItemAttributeModifierEvent extends Event {
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
    }

    private final ItemStack itemStack;
    private final List<Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack itemStack, List<Entry> defaultModifiers) {
        this.itemStack = itemStack;
        this.modifiers = new ArrayList<>(defaultModifiers);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<Entry> getModifiers() {
        return Collections.unmodifiableList(modifiers);
    }

    /** Adds the modifier unless one with the same id already applies to the attribute; returns whether it was added. */
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        for (Entry entry : modifiers) {
            if (entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id())) return false;
        }
        modifiers.add(new Entry(attribute, modifier, slot));
        return true;
    }
}

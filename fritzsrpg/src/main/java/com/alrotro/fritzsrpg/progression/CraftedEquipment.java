/*
 * Marks crafted armor and weapons with the crafter's smithing skill rank in the stack's custom
 * data, then adds a flat stat bonus from that mark whenever the stack's attribute modifiers are
 * gathered. stamp writes the mark once, quality reads it back, and attributes turns the stored
 * rank into bonus armor for the armor's own slot or bonus attack damage in the main hand. The
 * bonus comes from the stored rank alone, so a later rank change of the crafter does not affect
 * stacks already stamped.
 */
package com.alrotro.fritzsrpg.progression;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class CraftedEquipment {
    public static final String QUALITY = "fritzsrpg_craft_quality";
    private CraftedEquipment() {}

    /**
     * Returns the same stack, stamped only on the server for non-empty stacks. Armor uses
     * ARMORSMITH and everything else WEAPONSMITH.
     */
    public static ItemStack stamp(Player player, ItemStack stack) {
        if (!(player instanceof ServerPlayer serverPlayer) || stack.isEmpty()) return stack;
        PlayerProgression progression = ProgressionService.get(serverPlayer);
        boolean armor = stack.getItem() instanceof ArmorItem;
        int rank = progression.rank(armor ? ProgressionSkill.ARMORSMITH : ProgressionSkill.WEAPONSMITH);
        // Reads as rank zero, or a non-armor stack that is not a weapon; either leaves the stack
        // untouched.
        if (rank == 0 || !armor && !isWeapon(stack)) return stack;
        // copyTag yields a copy, so edits take effect only once set back on the stack below.
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // An existing mark is never overwritten, so the first crafter's rank and name stay.
        if (data.contains(QUALITY)) return stack;
        CompoundTag quality = new CompoundTag();
        quality.putInt("rank", rank);
        quality.putBoolean("armor", armor);
        quality.putUUID("crafter", player.getUUID());
        quality.putString("name", player.getGameProfile().getName());
        data.put(QUALITY, quality);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return stack;
    }

    public static CompoundTag quality(ItemStack stack) {
        // When no mark exists this is an empty compound, so rank reads as 0 and attributes adds
        // nothing.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound(QUALITY);
    }

    public static boolean isWeapon(ItemStack stack) {
        // A weapon is any stack with a positive attack-damage modifier for the main hand.
        return stack.getAttributeModifiers().modifiers().stream().anyMatch(entry ->
            entry.attribute().equals(Attributes.ATTACK_DAMAGE) && entry.modifier().amount() > 0
                && entry.slot() == EquipmentSlotGroup.MAINHAND);
    }

    @SubscribeEvent
    public static void attributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        CompoundTag quality = quality(stack);
        // Stored ranks are clamped to 0 through 5, so an edited tag cannot raise the bonus
        // further. Rank 3 gives armor +1.5 or a weapon +3 attack damage.
        int rank = Mth.clamp(quality.getInt("rank"), 0, 5);
        if (rank == 0) return;
        // A stack marked as armor whose item is not an ArmorItem matches neither branch and gets
        // no bonus.
        if (quality.getBoolean("armor") && stack.getItem() instanceof ArmorItem armor) {
            EquipmentSlot slot = armor.getEquipmentSlot();
            // The modifier id includes the slot name, so each armor slot's bonus has its own id.
            event.addModifier(Attributes.ARMOR,
                new AttributeModifier(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "crafted_armor/" + slot.getName()),
                    rank * 0.5D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.bySlot(slot));
        } else if (!quality.getBoolean("armor")) {
            event.addModifier(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "crafted_weapon"),
                    rank, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        }
    }
}

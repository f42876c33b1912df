/*
 * Adds a gold crafted-quality line to an item's client tooltip, built from the "name" string and
 * the "rank" int in the tag that CraftedEquipment.quality returns for the hovered stack.
 */
package com.alrotro.fritzsrpg.progression.client;

import com.alrotro.fritzsrpg.progression.CraftedEquipment;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class CraftedEquipmentTooltip {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        CompoundTag tag = CraftedEquipment.quality(event.getItemStack());
        // The stored rank is clamped to 0..5, so a stored 9 shows as 5, while 0, negatives and a
        // missing key (read as 0) add no line.
        int rank = Mth.clamp(tag.getInt("rank"), 0, 5);
        if (rank > 0) {
            event.getToolTip().add(Component.translatable(
                    "tooltip.fritzsrpg.crafted_quality", tag.getString("name"), rank)
                    .withStyle(ChatFormatting.GOLD));
        }
    }
}

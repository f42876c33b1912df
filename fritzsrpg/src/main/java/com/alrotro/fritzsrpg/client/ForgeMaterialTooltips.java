/*
 * Appends extra tooltip lines on the client game bus. The Ashen Forge item gets two lines,
 * MERCY_AND_JUDGMENT gets a legacy line, and this mod's other armor fragments get a forge hint.
 * RelicTooltipHandler handles the same event, so an item can gain lines from both.
 */
package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.FritzsRpgMod;
import com.alrotro.fritzsrpg.forge.AshenForgeRegistry;
import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = FritzsRpgMod.MOD_ID, value = Dist.CLIENT)
public final class ForgeMaterialTooltips {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        Item item = event.getItemStack().getItem();
        // Only the last branch reads this id; it matches any item in this mod's namespace whose
        // path ends in "_armor_fragment".
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if (item == AshenForgeRegistry.ITEM.get()) {
            event.getToolTip().add(Component.translatable("tooltip.fritzsrpg.ashen_forge"));
            event.getToolTip().add(Component.translatable("tooltip.fritzsrpg.ashen_forge.assembly"));
        }
	else if (item == ModItems.MERCY_AND_JUDGMENT.get()) {
		event.getToolTip().add(Component.translatable("tooltip.fritzsrpg.legacy_daggers"));
	}
	else if (id.getNamespace().equals(FritzsRpgMod.MOD_ID) && id.getPath().endsWith("_armor_fragment")
                && item != ModItems.ASHEN_ARMOR_FRAGMENT.get()) {
            event.getToolTip().add(Component.translatable("tooltip.fritzsrpg.armor_fragment.forge"));
        }
    }
}

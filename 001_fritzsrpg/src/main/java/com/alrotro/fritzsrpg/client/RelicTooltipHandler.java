package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Registered on the game event bus by annotation, so no manual registration is needed; this
 * handler only appends lines and never removes existing tooltip text.
 */
@EventBusSubscriber(modid = "fritzsrpg")
public final class RelicTooltipHandler {

    private RelicTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Items are singletons once registered, so reference equality below is enough to identify
        // them; comparing stacks would also match on count and components.
        Item item = event.getItemStack().getItem();

        // Branches are exclusive and checked top to bottom, so an item matches at most one branch
        // and receives only that branch's lines. An item listed in none gets no extra lines.
        if (item == ModItems.HEARTFORGE_HAMMER.get()) {
            add(event,
                    "tooltip.fritzsrpg.heartforge_hammer.1",
                    "tooltip.fritzsrpg.heartforge_hammer.2",
                    "tooltip.fritzsrpg.heartforge_hammer.3");
        } else if (item == ModItems.SUNWARD_AEGIS.get()) {
            add(event,
                    "tooltip.fritzsrpg.sunward_aegis.1",
                    "tooltip.fritzsrpg.sunward_aegis.2",
                    "tooltip.fritzsrpg.sunward_aegis.3");
        } else if (item == ModItems.WINDPIERCER.get()) {
            add(event,
                    "tooltip.fritzsrpg.windpiercer.1",
                    "tooltip.fritzsrpg.windpiercer.2",
                    "tooltip.fritzsrpg.windpiercer.3");
        } else if (item == ModItems.CODEX_OF_THE_LAST_STAR.get()) {
            add(event,
                    "tooltip.fritzsrpg.codex.1",
                    "tooltip.fritzsrpg.codex.2",
                    "tooltip.fritzsrpg.codex.3");
        } else if (item == ModItems.MERCY_AND_JUDGMENT.get()) {
            add(event,
                    "tooltip.fritzsrpg.mercy_judgment.1",
                    "tooltip.fritzsrpg.mercy_judgment.2",
                    "tooltip.fritzsrpg.mercy_judgment.3");
        } else if (item == ModItems.BROKEN_HEARTFORGE_HAMMER.get()
                || item == ModItems.SHATTERED_SUNWARD_AEGIS.get()
                || item == ModItems.SEVERED_WINDPIERCER.get()
                || item == ModItems.SCATTERED_CODEX.get()
                || item == ModItems.BROKEN_MERCY_AND_JUDGMENT.get()) {
            add(event,
                    "tooltip.fritzsrpg.broken_relic.1",
                    "tooltip.fritzsrpg.broken_relic.2");
        } else if (item == ModItems.ASHEN_CORE.get()) {
            add(event,
                    "tooltip.fritzsrpg.ashen_core.1",
                    "tooltip.fritzsrpg.ashen_core.2");
        } else if (item == ModItems.ASHEN_ARMOR_FRAGMENT.get()) {
            add(event,
                    "tooltip.fritzsrpg.ashen_armor_fragment.1",
                    "tooltip.fritzsrpg.ashen_armor_fragment.2");
        } else if (item == ModItems.DURNANS_TROPHY.get()) {
            add(event,
                    "tooltip.fritzsrpg.durnans_trophy.1",
                    "tooltip.fritzsrpg.durnans_trophy.2");
        } else if (item == ModItems.ASHEN_ANCHOR_FRAGMENT.get()
                || item == ModItems.TIMELESS_ANCHOR_FRAGMENT.get()
                || item == ModItems.CELESTIAL_ANCHOR_FRAGMENT.get()
                || item == ModItems.VOID_ANCHOR_FRAGMENT.get()
                || item == ModItems.THRONE_ANCHOR_FRAGMENT.get()) {
            add(event,
                    "tooltip.fritzsrpg.anchor_fragment.1",
                    "tooltip.fritzsrpg.anchor_fragment.2");
        } else if (item == ModItems.ASHEN_ANCHOR_ITEM.get()
                || item == ModItems.TIMELESS_ANCHOR_ITEM.get()
                || item == ModItems.CELESTIAL_ANCHOR_ITEM.get()
                || item == ModItems.VOID_ANCHOR_ITEM.get()
                || item == ModItems.THRONE_ANCHOR_ITEM.get()) {
            add(event,
                    "tooltip.fritzsrpg.anchor.1",
                    "tooltip.fritzsrpg.anchor.2");
        } else if (item == ModItems.BLACK_CROWN_SHARD.get()) {
            add(event,
                    "tooltip.fritzsrpg.black_crown_shard.1",
                    "tooltip.fritzsrpg.black_crown_shard.2");
        }
    }

    /**
     * Lines are appended in argument order, so key ".1" appears above ".2". A key with no
     * translation entry shows as the raw key string.
     */
    private static void add(ItemTooltipEvent event, String... keys) {
        for (String key : keys) {
            event.getToolTip().add(Component.translatable(key));
        }
    }
}

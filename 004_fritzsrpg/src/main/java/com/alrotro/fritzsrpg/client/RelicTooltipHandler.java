package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Registered on the game event bus for the mod id "fritzsrpg"; the handler must stay static
 * because the subscriber binds to the class, not an instance.
 */
@EventBusSubscriber(modid = "fritzsrpg")
public final class RelicTooltipHandler {
    private RelicTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Items are singletons, so identity comparison against each registered item is enough; no
        // stack data or count affects which lines are shown.
        Item item = event.getItemStack().getItem();

        // Branches are mutually exclusive and checked in order, so an item matches at most one
        // branch and gets one set of lines; an item with no branch gets nothing added.
        if (item == ModItems.HEARTFORGE_HAMMER.get()) {
            add(event, "tooltip.fritzsrpg.heartforge_hammer.1", "tooltip.fritzsrpg.heartforge_hammer.2", "tooltip.fritzsrpg.heartforge_hammer.3");
        } else if (item == ModItems.SUNWARD_AEGIS.get()) {
            add(event, "tooltip.fritzsrpg.sunward_aegis.1", "tooltip.fritzsrpg.sunward_aegis.2", "tooltip.fritzsrpg.sunward_aegis.3");
        } else if (item == ModItems.WINDPIERCER.get()) {
            add(event, "tooltip.fritzsrpg.windpiercer.1", "tooltip.fritzsrpg.windpiercer.2", "tooltip.fritzsrpg.windpiercer.3");
        } else if (item == ModItems.CODEX_OF_THE_LAST_STAR.get()) {
            add(event, "tooltip.fritzsrpg.codex.1", "tooltip.fritzsrpg.codex.2", "tooltip.fritzsrpg.codex.3");
        } else if (item == ModItems.MERCY_AND_JUDGMENT.get()) {
            add(event, "tooltip.fritzsrpg.mercy_judgment.1", "tooltip.fritzsrpg.mercy_judgment.2", "tooltip.fritzsrpg.mercy_judgment.3");
        } else if (item == ModItems.BROKEN_HEARTFORGE_HAMMER.get()
                || item == ModItems.SHATTERED_SUNWARD_AEGIS.get()
                || item == ModItems.SEVERED_WINDPIERCER.get()
                || item == ModItems.SCATTERED_CODEX.get()
                || item == ModItems.BROKEN_MERCY_AND_JUDGMENT.get()) {
            // All five broken relic variants share one pair of lines, so editing these keys
            // changes the tooltip for every one of them.
            add(event, "tooltip.fritzsrpg.broken_relic.1", "tooltip.fritzsrpg.broken_relic.2");
        } else if (item == ModItems.ASHEN_CORE.get()) {
            add(event, "tooltip.fritzsrpg.ashen_core.1", "tooltip.fritzsrpg.ashen_core.2");
        } else if (item == ModItems.ASHEN_ARMOR_FRAGMENT.get()) {
            add(event, "tooltip.fritzsrpg.ashen_armor_fragment.1", "tooltip.fritzsrpg.ashen_armor_fragment.2");
        } else if (item == ModItems.DURNANS_TROPHY.get()) {
            add(event, "tooltip.fritzsrpg.durnans_trophy.1", "tooltip.fritzsrpg.durnans_trophy.2");
        } else if (item == ModItems.ASHEN_ANCHOR_FRAGMENT.get()
                || item == ModItems.TIMELESS_ANCHOR_FRAGMENT.get()
                || item == ModItems.CELESTIAL_ANCHOR_FRAGMENT.get()
                || item == ModItems.VOID_ANCHOR_FRAGMENT.get()
                || item == ModItems.THRONE_ANCHOR_FRAGMENT.get()) {
            // The five anchor fragments share one pair of keys, and the finished anchor items
            // below share another.
            add(event, "tooltip.fritzsrpg.anchor_fragment.1", "tooltip.fritzsrpg.anchor_fragment.2");
        } else if (item == ModItems.ASHEN_ANCHOR_ITEM.get()
                || item == ModItems.TIMELESS_ANCHOR_ITEM.get()
                || item == ModItems.CELESTIAL_ANCHOR_ITEM.get()
                || item == ModItems.VOID_ANCHOR_ITEM.get()
                || item == ModItems.THRONE_ANCHOR_ITEM.get()) {
            add(event, "tooltip.fritzsrpg.anchor.1", "tooltip.fritzsrpg.anchor.2");
        } else if (item == ModItems.BLACK_CROWN_SHARD.get()) {
            add(event, "tooltip.fritzsrpg.black_crown_shard.1", "tooltip.fritzsrpg.black_crown_shard.2");
        } else if (item == ModItems.DURNANS_SMITHING_LEDGER.get()) {
            add(event, "tooltip.fritzsrpg.durnans_smithing_ledger.1", "tooltip.fritzsrpg.durnans_smithing_ledger.2", "tooltip.fritzsrpg.durnans_smithing_ledger.3");
        } else if (item == ModItems.CHARRED_FORGE_NOTES.get()) {
            add(event, "tooltip.fritzsrpg.charred_forge_notes.1", "tooltip.fritzsrpg.charred_forge_notes.2", "tooltip.fritzsrpg.charred_forge_notes.3");
        } else if (item == ModItems.BROKEN_OATH_TABLET.get()) {
            add(event, "tooltip.fritzsrpg.broken_oath_tablet.1", "tooltip.fritzsrpg.broken_oath_tablet.2", "tooltip.fritzsrpg.broken_oath_tablet.3");
        } else if (item == ModItems.SEAL_OF_THE_HEARTFORGE.get()) {
            add(event, "tooltip.fritzsrpg.seal_of_the_heartforge.1", "tooltip.fritzsrpg.seal_of_the_heartforge.2", "tooltip.fritzsrpg.seal_of_the_heartforge.3");
        } else if (item == ModItems.ANCIENT_BLUEPRINT_SCRAP.get()) {
            add(event, "tooltip.fritzsrpg.ancient_blueprint_scrap.1", "tooltip.fritzsrpg.ancient_blueprint_scrap.2", "tooltip.fritzsrpg.ancient_blueprint_scrap.3");
        }
    }

    /**
     * Appends one translatable line per key, in argument order, after whatever the tooltip already
     * holds. An empty key list adds nothing, and a key missing from the language files shows as
     * the raw key text.
     */
    private static void add(ItemTooltipEvent event, String... keys) {
        for (String key : keys) {
            event.getToolTip().add(Component.translatable(key));
        }
    }
}

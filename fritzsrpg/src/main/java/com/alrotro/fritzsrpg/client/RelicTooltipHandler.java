/*
 * Maps items to translated tooltip lines. Each branch compares the hovered item with a registered
 * item or tests its class, appends two or three keys through add, and returns, so only the first
 * match applies. Order therefore matters: an item caught by an earlier equality check never
 * reaches the AshenSmithArmorItem or MercyAndJudgmentItem tests. Items that match no branch get
 * nothing here.
 */
package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.item.AshenSmithArmorItem;
import com.alrotro.fritzsrpg.item.MercyAndJudgmentItem;
import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * No Dist is given, so the class subscribes on both sides; the literal mod id equals
 * FritzsRpgMod.MOD_ID.
 */
@EventBusSubscriber(modid = "fritzsrpg")
public final class RelicTooltipHandler {
	@SubscribeEvent
	public static void onTooltip(ItemTooltipEvent itemTooltipEvent) {
		// Identity comparison against registry entries works because each registered item is a
		// single shared instance.
		Item item = itemTooltipEvent.getItemStack().getItem();
		// Each relic weapon or artifact in the branches that follow gets three keys, numbered .1
		// to .3.
		if (item == ModItems.HEARTFORGE_HAMMER.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.heartforge_hammer.1", "tooltip.fritzsrpg.heartforge_hammer.2", "tooltip.fritzsrpg.heartforge_hammer.3");
			return;
		}
		if (item == ModItems.DURNANS_POLEHAMMER.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.durnans_weapon.1", "tooltip.fritzsrpg.durnans_weapon.2", "tooltip.fritzsrpg.durnans_weapon.3");
			return;
		}
		if (item == ModItems.VAELORNS_BLADE.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.vaelorns_blade.1", "tooltip.fritzsrpg.vaelorns_blade.2", "tooltip.fritzsrpg.vaelorns_blade.3");
			return;
		}
		// Matches every item of this class or a subclass, so any armor piece of the set gets these
		// three lines without a branch of its own.
		if (item instanceof AshenSmithArmorItem) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.ashen_set.1", "tooltip.fritzsrpg.ashen_set.2", "tooltip.fritzsrpg.ashen_set.3");
			return;
		}
		if (item == ModItems.SUNWARD_AEGIS.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.sunward_aegis.1", "tooltip.fritzsrpg.sunward_aegis.2", "tooltip.fritzsrpg.sunward_aegis.3");
			return;
		}
		if (item == ModItems.WINDPIERCER.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.windpiercer.1", "tooltip.fritzsrpg.windpiercer.2", "tooltip.fritzsrpg.windpiercer.3");
			return;
		}
		if (item == ModItems.CODEX_OF_THE_LAST_STAR.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.codex.1", "tooltip.fritzsrpg.codex.2", "tooltip.fritzsrpg.codex.3");
			return;
		}
		// Covers every MercyAndJudgmentItem. The registered MERCY_AND_JUDGMENT item's extra legacy
		// line comes from ForgeMaterialTooltips alone.
		if (item instanceof MercyAndJudgmentItem) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.mercy_judgment.1","tooltip.fritzsrpg.mercy_judgment.2", "tooltip.fritzsrpg.mercy_judgment.3");
			return;
		}
		// The five broken relic forms share one generic two-line description.
		if (item == ModItems.BROKEN_HEARTFORGE_HAMMER.get() || item == ModItems.SHATTERED_SUNWARD_AEGIS.get()
				|| item == ModItems.SEVERED_WINDPIERCER.get() || item == ModItems.SCATTERED_CODEX.get()
				|| item == ModItems.BROKEN_MERCY_AND_JUDGMENT.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.broken_relic.1", "tooltip.fritzsrpg.broken_relic.2");
			return;
		}
		if (item == ModItems.ASHEN_CORE.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.ashen_core.1", "tooltip.fritzsrpg.ashen_core.2");
			return;
		}
		if (item == ModItems.ASHEN_ARMOR_FRAGMENT.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.ashen_armor_fragment.1", "tooltip.fritzsrpg.ashen_armor_fragment.2");
			return;
		}
		if (item == ModItems.DURNANS_TROPHY.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.durnans_trophy.1", "tooltip.fritzsrpg.durnans_trophy.2");
			return;
		}
		// The five anchor fragments share one pair of keys, just as the five anchor items do in
		// the next branch.
		if (item == ModItems.ASHEN_ANCHOR_FRAGMENT.get() || item == ModItems.TIMELESS_ANCHOR_FRAGMENT.get()
				|| item == ModItems.CELESTIAL_ANCHOR_FRAGMENT.get() || item == ModItems.VOID_ANCHOR_FRAGMENT.get()
				|| item == ModItems.THRONE_ANCHOR_FRAGMENT.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.anchor_fragment.1", "tooltip.fritzsrpg.anchor_fragment.2");
			return;
		}
		if (item == ModItems.ASHEN_ANCHOR_ITEM.get() || item == ModItems.TIMELESS_ANCHOR_ITEM.get()
				|| item == ModItems.CELESTIAL_ANCHOR_ITEM.get() || item == ModItems.VOID_ANCHOR_ITEM.get()
				|| item == ModItems.THRONE_ANCHOR_ITEM.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.anchor.1", "tooltip.fritzsrpg.anchor.2");
			return;
		}
		if (item == ModItems.BLACK_CROWN_SHARD.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.black_crown_shard.1", "tooltip.fritzsrpg.black_crown_shard.2");
			return;
		}
		// The lore items from here to the end each get three lines of their own.
		if (item == ModItems.DURNANS_SMITHING_LEDGER.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.durnans_smithing_ledger.1", "tooltip.fritzsrpg.durnans_smithing_ledger.2", "tooltip.fritzsrpg.durnans_smithing_ledger.3");
			return;
		}
		if (item == ModItems.CHARRED_FORGE_NOTES.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.charred_forge_notes.1", "tooltip.fritzsrpg.charred_forge_notes.2", "tooltip.fritzsrpg.charred_forge_notes.3");
			return;
		}
		if (item == ModItems.BROKEN_OATH_TABLET.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.broken_oath_tablet.1", "tooltip.fritzsrpg.broken_oath_tablet.2", "tooltip.fritzsrpg.broken_oath_tablet.3");
			return;
		}
		if (item == ModItems.SEAL_OF_THE_HEARTFORGE.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.seal_of_the_heartforge.1", "tooltip.fritzsrpg.seal_of_the_heartforge.2", "tooltip.fritzsrpg.seal_of_the_heartforge.3");
			return;
		}
		// This is the last branch, so it needs no return.
		if (item == ModItems.ANCIENT_BLUEPRINT_SCRAP.get()) {
			add(itemTooltipEvent, "tooltip.fritzsrpg.ancient_blueprint_scrap.1", "tooltip.fritzsrpg.ancient_blueprint_scrap.2", "tooltip.fritzsrpg.ancient_blueprint_scrap.3");
		}
	}

	/**
	 * Appends one translatable component per key, in argument order, after the lines the tooltip
	 * already holds. The text is resolved from the language file when shown, so a missing key
	 * appears as the raw key.
	 */
	private static void add(ItemTooltipEvent itemTooltipEvent, String... keys) {
		for (String key : keys) itemTooltipEvent.getToolTip().add(Component.translatable(key));
	}

	/**
	 * Private constructor: the class is only a holder for the static event handler.
	 */
	private RelicTooltipHandler() {}
}

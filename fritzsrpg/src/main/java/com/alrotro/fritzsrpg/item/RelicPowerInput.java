/*
 * Server side of the relic power key: press and release messages arrive through handle. On press,
 * charged relics store a Charge per player in CHARGES, and other supported relics act immediately.
 * On release, a stored charge fires only if it is still valid and was held for at least
 * chargeTicks. The player tick drops charges that stop being valid, and logout, dimension change
 * and clone clear them, so a charge never outlives the situation it began in.
 */
package com.alrotro.fritzsrpg.item;

import com.alrotro.fritzsrpg.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "fritzsrpg")
public final class RelicPowerInput {
/**
 * Holds the exact stack instance, hotbar slot, start time and dimension, so valid can detect
 * swaps, moves and teleports.
 */
private record Charge(InteractionHand hand, ItemStack stack, int slot, long started, ResourceKey<Level> dimension) { }
/**
 * Keyed by player UUID, so each player has at most one charge at a time.
 */
private static final Map<UUID, Charge> CHARGES = new HashMap<>();
private RelicPowerInput() { }

/**
 * A result of 0 means the relic has no charge phase. The windpiercer's 18 matches the divisor in
 * RelicPowerKey.bowPull.
 */
public static int chargeTicks(ItemStack stack) {
if (stack.getItem() instanceof HeartforgeHammerItem) return 12;
if (stack.getItem() instanceof OathbladeItem) return 10;
if (stack.getItem() instanceof WindpiercerItem) return 18;
return 0;
}

public static boolean supported(ItemStack stack) {
return chargeTicks(stack) > 0 || stack.getItem() instanceof SunwardAegisItem ||
        stack.getItem() instanceof CodexOfTheLastStarItem ||
        stack.getItem() instanceof MercyAndJudgmentItem ||
        stack.getItem() instanceof BlackCrownShardItem;
}

/**
 * Falls back to the off hand even when it holds nothing supported, so callers must still check
 * supported.
 */
public static InteractionHand chooseHand(Player player) {
if (player.isShiftKeyDown() && supported(player.getOffhandItem())) return InteractionHand.OFF_HAND;
if (supported(player.getMainHandItem())) return InteractionHand.MAIN_HAND;
return InteractionHand.OFF_HAND;
}

/**
 * Checks run in order and the first match wins. The empty key is returned for items outside these
 * cases.
 */
private static String cooldownKey(ItemStack stack) {
if (stack.getItem() instanceof HeartforgeHammerItem) return "heartforge_sunder";
if (stack.is(ModItems.DURNANS_POLEHAMMER.get())) return "ashen_cleave";
if (stack.getItem() instanceof OathbladeItem) return "revenant_requiem";
if (stack.getItem() instanceof WindpiercerItem) return "wind_volley";
return "";
}

/**
 * The stack is compared by identity, so an equal but different stack breaks the charge. A
 * main-hand charge also requires the same hotbar slot. A charge held past 200 ticks (10 seconds)
 * is invalid.
 */
private static boolean valid(ServerPlayer player, Charge charge) {
return player.isAlive() && !player.isSpectator() && player.level().dimension().equals(charge.dimension) &&
        player.getItemInHand(charge.hand) == charge.stack &&
        (charge.hand == InteractionHand.OFF_HAND || player.getInventory().selected == charge.slot) &&
        RelicPowers.now(player) - charge.started <= 200L;
}

public static void handle(ServerPlayer player, boolean pressed, InteractionHand hand) {
if (!pressed) {
// The charge is removed before any check, so a mismatched or invalid release still discards it.
Charge charge = CHARGES.remove(player.getUUID());
if (charge == null || charge.hand != hand || !valid(player, charge)) return;
int held = (int) (RelicPowers.now(player) - charge.started);
// A short hold does nothing and starts no cooldown.
if (held < chargeTicks(charge.stack)) return;
if (charge.stack.getItem() instanceof WindpiercerItem bow) bow.fire(charge.stack, player, held, true);
else charge.stack.getItem().releaseUsing(charge.stack, player.level(), player, charge.stack.getUseDuration(player) - held);
return;
}
// A second press while charging is ignored, so a charge cannot restart.
if (!player.isAlive() || player.isSpectator() || CHARGES.containsKey(player.getUUID())) return;
ItemStack stack = player.getItemInHand(hand);
if (!supported(stack) || player.getCooldowns().isOnCooldown(stack.getItem())) return;
if (chargeTicks(stack) > 0) {
long remaining = RelicPowers.remaining(player, cooldownKey(stack));
if (remaining > 0L) {
// Converts ticks to seconds, rounding up: 21 ticks shows 2, and 20 shows 1.
player.displayClientMessage(Component.translatable("message.fritzsrpg.relic.cooldown", (remaining + 19L) / 20L), true);
return;
}
// The windpiercer needs ammunition before a charge can start.
if (stack.getItem() instanceof WindpiercerItem && player.getProjectile(stack).isEmpty()) return;
CHARGES.put(player.getUUID(), new Charge(hand, stack, player.getInventory().selected,
RelicPowers.now(player), player.level().dimension()));
} else if (stack.getItem() instanceof SunwardAegisItem shield) {
shield.ward(player);
} else if (stack.getItem() instanceof CodexOfTheLastStarItem codex) {
codex.reveal(player);
} else {
// Remaining relics use their normal use action, and its result is ignored.
stack.getItem().use(player.level(), player, hand);
}
}

@SubscribeEvent public static void tick(PlayerTickEvent.Post event) {
if (!(event.getEntity() instanceof ServerPlayer player)) return;
Charge charge = CHARGES.get(player.getUUID());
if (charge == null) return;
// Dropping invalid charges each tick stops a stale charge from firing on a later release. The cue
// plays every fourth tick of the hold.
if (!valid(player, charge)) CHARGES.remove(player.getUUID());
else if ((RelicPowers.now(player) - charge.started) % 4L == 0L)
player.serverLevel().sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1.0D,
player.getZ(), 3, 0.30D, 0.40D, 0.30D, 0.015D);
}

@SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) { CHARGES.remove(event.getEntity().getUUID()); }
@SubscribeEvent public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) { CHARGES.remove(event.getEntity().getUUID()); }
@SubscribeEvent public static void clone(PlayerEvent.Clone event) { CHARGES.remove(event.getEntity().getUUID()); }
}

/*
 * Client side of the relic power key: it registers the key, tracks its press and release edges on
 * each client tick, and sends one payload per edge. It also shows charging or release hints, adds
 * tooltip lines to supported items and reports bow pull progress. The static down, hand and
 * heldTicks persist between ticks. A null hand marks a press that was never sent, so its release
 * is not sent either.
 */
package com.alrotro.fritzsrpg.item;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "fritzsrpg", value = Dist.CLIENT)
public final class RelicPowerKey {
public static final KeyMapping POWER = new KeyMapping("key.fritzsrpg.relic_power",
        KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, InputConstants.KEY_H, "key.categories.fritzsrpg");
/**
 * down is the key state from the previous tick, used to detect edges.
 */
private static boolean down;
private static InteractionHand hand;
private static int heldTicks;
private RelicPowerKey() { }

@EventBusSubscriber(modid = "fritzsrpg", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public static final class Registration {
@SubscribeEvent public static void register(RegisterKeyMappingsEvent event) { event.register(POWER); }
}

@SubscribeEvent public static void tick(ClientTickEvent.Post event) {
Minecraft client = Minecraft.getInstance();
// Clears state with no world or connection, so a press cannot linger into the next session.
if (client.player == null || client.getConnection() == null) { down = false; hand = null; return; }
// Opening a screen, dying or spectating counts as releasing the key.
boolean isDown = POWER.isDown() && client.screen == null && client.player.isAlive() && !client.player.isSpectator();
if (isDown && !down) {
hand = RelicPowerInput.chooseHand(client.player);
// An unsupported item leaves hand null, so neither message is sent for this press.
if (!RelicPowerInput.supported(client.player.getItemInHand(hand))) hand = null;
if (hand != null) PacketDistributor.sendToServer(new RelicPowerPayload(true, hand == InteractionHand.OFF_HAND));
heldTicks = 0;
} else if (!isDown && down && hand != null) {
PacketDistributor.sendToServer(new RelicPowerPayload(false, hand == InteractionHand.OFF_HAND));
hand = null;
}
down = isDown;
if (isDown && hand != null) {
heldTicks++;
int required = RelicPowerInput.chargeTicks(client.player.getItemInHand(hand));
// With a 12-tick hammer, the charging hint shows at ticks 4 and 8 and the release hint from tick
// 12. This client count only approximates the server's game-time measure.
if (required > 0 && heldTicks % 4 == 0)
client.player.displayClientMessage(Component.translatable(heldTicks >= required ?
        "message.fritzsrpg.relic.release" : "message.fritzsrpg.relic.charging"), true);
}
}

@SubscribeEvent public static void tooltip(ItemTooltipEvent event) {
if (!RelicPowerInput.supported(event.getItemStack())) return;
event.getToolTip().add(Component.translatable("tooltip.fritzsrpg.relic.power_key", POWER.getTranslatedKeyMessage()));
event.getToolTip().add(Component.translatable("tooltip.fritzsrpg.relic.power_offhand"));
}

/**
 * Returns a 0 to 1 fraction over 18 ticks (9 ticks gives 0.5), and 0 unless this exact stack is in
 * the charging hand.
 */
public static float bowPull(ItemStack stack) {
LocalPlayer player = Minecraft.getInstance().player;
return down && hand != null && player != null && player.getItemInHand(hand) == stack &&
        stack.getItem() instanceof WindpiercerItem ? Math.min(1.0F, heldTicks / 18.0F) : 0.0F;
}
}

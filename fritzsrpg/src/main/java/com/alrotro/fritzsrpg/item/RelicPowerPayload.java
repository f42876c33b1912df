/*
 * Client-to-server message carrying whether the power key was pressed or released and which hand
 * it was for. It is registered on the mod bus under protocol version "1". Its handler turns the
 * off-hand flag into an InteractionHand and forwards both to RelicPowerInput.handle.
 */
package com.alrotro.fritzsrpg.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.MOD)
public record RelicPowerPayload(boolean pressed, boolean offhand) implements CustomPacketPayload {
public static final Type<RelicPowerPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "relic_power"));
/**
 * Writes pressed, then offhand, as one boolean each, and reads them back in the same order.
 */
public static final StreamCodec<RegistryFriendlyByteBuf, RelicPowerPayload> CODEC = StreamCodec.composite(
        ByteBufCodecs.BOOL, RelicPowerPayload::pressed, ByteBufCodecs.BOOL, RelicPowerPayload::offhand, RelicPowerPayload::new);

@Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

@SubscribeEvent public static void register(RegisterPayloadHandlersEvent event) {
event.registrar("1").playToServer(TYPE, CODEC, (message, context) -> {
// Messages whose sender is not a server player are ignored.
if (context.player() instanceof ServerPlayer player) RelicPowerInput.handle(player, message.pressed,
        message.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
});
}
}

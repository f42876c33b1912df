/*
 * Carries a requested player height from client to server as a single double and hands it to
 * RaceService.setHeight for the sending server player.
 */
package com.alrotro.fritzsrpg.network;

import com.alrotro.fritzsrpg.race.RaceService;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetPlayerHeightPayload(double heightBlocks) implements CustomPacketPayload {
    public static final Type<SetPlayerHeightPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("fritzsrpg", "set_player_height"));
    /**
     * The height is written as a raw double, so any value, including negatives, reaches the server
     * unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetPlayerHeightPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.DOUBLE, SetPlayerHeightPayload::heightBlocks, SetPlayerHeightPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetPlayerHeightPayload payload, IPayloadContext context) {
        // This handler applies no bounds of its own; any limits on the height must come from
        // RaceService.setHeight.
        if (context.player() instanceof ServerPlayer player) {
            RaceService.setHeight(player, payload.heightBlocks());
        }
    }
}

/*
 * Carries a client's race choice and desired height to the server as a varint race id and a
 * double, then applies it there. The race-based constructors turn a PlayerRace into its network
 * id, defaulting the height to PlayerStature.DEFAULT_HEIGHT. On the server, handle maps the id
 * back to a race, refuses unknown or non-selectable races, and passes valid ones with the height
 * to RaceService.choose.
 */
package com.alrotro.fritzsrpg.network;

import com.alrotro.fritzsrpg.race.PlayerRace;
import com.alrotro.fritzsrpg.race.PlayerStature;
import com.alrotro.fritzsrpg.race.RaceService;
import com.alrotro.fritzsrpg.registry.ModAttachments;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ChooseRacePayload(int raceId, double heightBlocks) implements CustomPacketPayload {
    public static final Type<ChooseRacePayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("fritzsrpg", "choose_race"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ChooseRacePayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, ChooseRacePayload::raceId,
        ByteBufCodecs.DOUBLE, ChooseRacePayload::heightBlocks,
        ChooseRacePayload::new);

    /**
     * Callers that pick only a race still send a height, the default stature.
     */
    public ChooseRacePayload(PlayerRace race) {
        this(race, PlayerStature.DEFAULT_HEIGHT);
    }

    public ChooseRacePayload(PlayerRace race, double heightBlocks) {
        this(race.networkId(), heightBlocks);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ChooseRacePayload payload, IPayloadContext context) {
        // Payloads whose context player is not a ServerPlayer are dropped, so the choice only
        // takes effect on the server.
        if (!(context.player() instanceof ServerPlayer player)) return;

        // An unknown id and a race whose selectable is false both take the else branch; the height
        // is passed on without any bounds applied here.
        PlayerRace.byNetworkId(payload.raceId())
            .filter(PlayerRace::selectable)
            .ifPresentOrElse(
                race -> RaceService.choose(player, race, payload.heightBlocks()),
                () -> {
                    // On refusal, the player's stored race attachment is sent back to the client
                    // before the invalid-race message, so the client's view matches the server's.
                    player.syncData(ModAttachments.PLAYER_RACE);
                    player.displayClientMessage(Component.translatable("message.fritzsrpg.race.invalid"), false);
                });
    }
}

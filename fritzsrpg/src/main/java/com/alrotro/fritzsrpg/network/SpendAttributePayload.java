/*
 * Asks the server to spend one progression point on an attribute, identified on the wire by its
 * network id as a varint. The convenience constructor takes the attribute directly, and handle
 * resolves the id back before calling ProgressionService.spendPoint.
 */
package com.alrotro.fritzsrpg.network;

import com.alrotro.fritzsrpg.progression.ProgressionAttribute;
import com.alrotro.fritzsrpg.progression.ProgressionService;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpendAttributePayload(int attributeId) implements CustomPacketPayload {
    public static final Type<SpendAttributePayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("fritzsrpg", "spend_attribute"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SpendAttributePayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, SpendAttributePayload::attributeId, SpendAttributePayload::new);

    /**
     * Sends the attribute's network id, which handle later looks up with byNetworkId.
     */
    public SpendAttributePayload(ProgressionAttribute attribute) {
        this(attribute.networkId());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpendAttributePayload payload, IPayloadContext context) {
        // Non-server contexts and dead players are ignored, so a request sent while dead spends
        // nothing.
        if (!(context.player() instanceof ServerPlayer player) || !player.isAlive()) return;

        // An id with no matching attribute is dropped silently, with no message to the player,
        // unlike a rejected race choice.
        ProgressionAttribute.byNetworkId(payload.attributeId())
            .ifPresent(attribute -> ProgressionService.spendPoint(player, attribute));
    }
}

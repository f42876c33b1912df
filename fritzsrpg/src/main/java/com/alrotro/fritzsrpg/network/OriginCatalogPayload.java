/*
 * Network payload that sends a player, for each active origin, the origin's network id plus
 * preview lists of equipment and inventory items, along with a flag saying whether starter gear
 * will be granted. The server side builds it in send from StarterKitBridge previews for that
 * player. The codec writes the flag, then the entry count, then each entry's id and its two item
 * lists, and decode reads them back in that exact order with size limits. On the receiving client,
 * handle turns the entries into OriginClientCatalog entries and hands them over with the flag.
 */
package com.alrotro.fritzsrpg.network;

import com.alrotro.fritzsrpg.race.PlayerRace;
import com.alrotro.fritzsrpg.race.StarterKitBridge;
import com.alrotro.fritzsrpg.race.client.OriginClientCatalog;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OriginCatalogPayload(
        List<Entry> entries,
        boolean gearWillBeGranted
) implements CustomPacketPayload {
    public static final Type<OriginCatalogPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "origin_catalog"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OriginCatalogPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public OriginCatalogPayload decode(RegistryFriendlyByteBuf buffer) {
                    boolean awardsGear = buffer.readBoolean();
                    // The entry count may not exceed the number of selectable races, so a larger
                    // count fails decoding instead of allocating entries.
                    int entryCount = boundedCount(buffer, PlayerRace.selectableValues().size());
                    List<Entry> entries = new ArrayList<>();
                    for (int index = 0; index < entryCount; index++) {
                        entries.add(new Entry(
                                buffer.readVarInt(),
                                readItems(buffer, 6),
                                readItems(buffer, 36)
                        ));
                    }
                    // List.copyOf gives the record an unmodifiable list.
                    return new OriginCatalogPayload(List.copyOf(entries), awardsGear);
                }

                @Override
                public void encode(
                        RegistryFriendlyByteBuf buffer,
                        OriginCatalogPayload payload
                ) {
                    // Field order here must mirror decode exactly, or every later read is shifted.
                    buffer.writeBoolean(payload.gearWillBeGranted());
                    buffer.writeVarInt(payload.entries().size());
                    for (Entry entry : payload.entries()) {
                        buffer.writeVarInt(entry.originId());
                        writeItems(buffer, entry.equipment());
                        writeItems(buffer, entry.inventory());
                    }
                }
            };

    /**
     * Reads a VarInt count and accepts 0 through max inclusive. With max 6, a count of 7 or -1
     * throws DecoderException, while 0 yields an empty list.
     */
    private static int boundedCount(RegistryFriendlyByteBuf buffer, int max) {
        int count = buffer.readVarInt();
        if (count < 0 || count > max) {
            throw new DecoderException(
                    "Invalid origin catalog size");
        }
        return count;
    }

    private static List<ItemStack> readItems(RegistryFriendlyByteBuf buffer, int max) {
        int count = boundedCount(buffer, max);
        List<ItemStack> items = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            // OPTIONAL_STREAM_CODEC can carry empty stacks, so empty slots stay in the list.
            items.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer));
        }
        return List.copyOf(items);
    }

    private static void writeItems(
            RegistryFriendlyByteBuf buffer,
            List<ItemStack> stacks
    ) {
        buffer.writeVarInt(stacks.size());
        for (ItemStack stack : stacks) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, stack);
        }
    }

    /**
     * Builds one entry per active origin, each previewed for this particular player.
     */
    public static void send(ServerPlayer player) {
        List<Entry> entries = new ArrayList<>();
        for (PlayerRace race : StarterKitBridge.getActiveOrigins()) {
            StarterKitBridge.KitPreview preview =
                    StarterKitBridge.preview(player, race);
            entries.add(new Entry(
                    race.networkId(),
                    preview.equipment(),
                    preview.inventory()
            ));
        }
        PacketDistributor.sendToPlayer(player, new OriginCatalogPayload(
                List.copyOf(entries),
                StarterKitBridge.shouldReceiveGear(player)
        ));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(
            OriginCatalogPayload payload,
            IPayloadContext context
    ) {
        // Only client-side handling goes on; when the context player is a ServerPlayer the payload
        // is ignored.
        if (!(context.player() instanceof ServerPlayer)) {
            ClientHandler.accept(payload);
        }
    }

    private static final class ClientHandler {
        private static void accept(OriginCatalogPayload payload) {
            // Ids that byNetworkId cannot resolve, or that resolve to a non-selectable race, are
            // dropped by the Optional stream, so the client catalog can end up shorter than the
            // packet.
            List<OriginClientCatalog.Entry> entries = payload.entries()
                    .stream()
                    .flatMap(entry -> PlayerRace.byNetworkId(entry.originId())
                            .filter(PlayerRace::selectable)
                            .stream()
                            .map(race -> new OriginClientCatalog.Entry(
                                    race,
                                    entry.equipment(),
                                    entry.inventory()
                            )))
                    .toList();
            OriginClientCatalog.accept(
                    entries,
                    payload.gearWillBeGranted()
            );
        }
    }

    /**
     * originId is the race's network id, which the client resolves back to a race with
     * byNetworkId.
     */
    public record Entry(
            int originId,
            List<ItemStack> equipment,
            List<ItemStack> inventory
    ) {
    }
}

// Stand-in for NeoForge's PacketDistributor: only what fritzsrpg calls.
package net.neoforged.neoforge.network;

import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Delivers payloads in-process: each one is encoded with its registered StreamCodec, decoded again
 * and handed to its handler with the receiving side's player.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Handlers run at once on the calling thread with serverSender's player, where NeoForge writes
     * to the connection; this throws while serverSender is unset.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Supplier<? extends Player> sender = NetworkRegistry.serverSender;
        if (sender == null) throw new IllegalStateException("No server connection (NetworkRegistry.serverSender is not set)");
        Player receiver = sender.get();
        deliver(payload, receiver, true);
        for (CustomPacketPayload p : payloads) deliver(p, receiver, true);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        var hook = NetworkRegistry.clientReceiver;
        Player receiver = hook == null ? null : hook.apply(player);
        // Without a client player the payloads are only checked and then dropped, where NeoForge
        // would send them to that player's connection.
        if (receiver == null) {
            check(payload, false);
            for (CustomPacketPayload p : payloads) check(p, false);
            return;
        }
        deliver(payload, receiver, false);
        for (CustomPacketPayload p : payloads) deliver(p, receiver, false);
    }

    private static NetworkRegistry.Registration<?> check(CustomPacketPayload payload, boolean toServer) {
        NetworkRegistry.Registration<?> registration = NetworkRegistry.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Payload " + payload.type().id() + " was never registered");
        if (toServer ? !registration.direction().toServer() : !registration.direction().toClient()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " cannot be sent " + (toServer ? "to the server" : "to a client"));
        }
        return registration;
    }

    private static void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
        handle(check(payload, toServer), payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(NetworkRegistry.Registration<T> registration, CustomPacketPayload payload, Player receiver) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = registration.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, (T) payload);
        T copy = codec.decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + registration.type().id() + " left " + buf.readableBytes() + " unread bytes");
        }
        IPayloadContext context = () -> receiver;
        registration.handler().handle(copy, context);
    }
}

// Stand-in for NeoForge's NetworkRegistry: only what fritzsrpg calls.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Every payload registered through PayloadRegistrar, plus the host hooks used to deliver them. */
public final class NetworkRegistry {
    public enum Direction {
        TO_SERVER, TO_CLIENT, BOTH;

        public boolean toServer() {
            return this != TO_CLIENT;
        }

        public boolean toClient() {
            return this != TO_SERVER;
        }
    }

    /**
     * The version is only stored here, whereas NeoForge compares it with the other side's when a
     * connection is made.
     */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
            Direction direction, String version) {
    }

    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new LinkedHashMap<>();

    /** Host hook: the server-side player that client-to-server payloads come from. */
    public static volatile Supplier<? extends Player> serverSender;
    /** Host hook: the client-side player receiving a payload sent to the given server player; null drops it. */
    public static volatile Function<ServerPlayer, ? extends Player> clientReceiver;

    private NetworkRegistry() {
    }

    static synchronized void register(Registration<?> registration) {
        ResourceLocation id = registration.type().id();
        if (REGISTRATIONS.containsKey(id)) throw new IllegalStateException("Payload " + id + " is already registered");
        REGISTRATIONS.put(id, registration);
    }

    public static synchronized Registration<?> get(ResourceLocation id) {
        return REGISTRATIONS.get(id);
    }
}

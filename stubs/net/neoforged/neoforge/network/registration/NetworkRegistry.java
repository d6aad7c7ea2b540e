// Stand-in for NeoForge's NetworkRegistry, written for this project: the registered payload types. A sent
// payload is encoded with its codec into a frame of the in-memory Connection, and decoded and handled
// when the other side reads the frame.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, boolean toClient, boolean toServer) {
        void receive(ByteBuf data, Player player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(data);
            T payload = codec.decode(buf);
            if (buf.isReadable()) throw new DecoderException("Payload was larger than expected: " + buf.readableBytes() + " bytes left");
            handler.handle(payload, () -> player);
        }
    }

    private static final Map<Identifier, Registration<?>> payloads = new HashMap<>();

    private NetworkRegistry() {
    }

    static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, boolean toServer) {
        if (payloads.putIfAbsent(type.id(), new Registration<>(codec, handler, toClient, toServer)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is registered twice");
        }
    }

    /** Encodes the payload and sends it to the client of the given player, or from it to the server. */
    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload, Player player, boolean toClient) {
        Identifier id = payload.type().id();
        Registration<CustomPacketPayload> r = (Registration<CustomPacketPayload>) payloads.get(id);
        if (r == null || !(toClient ? r.toClient : r.toServer)) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent to the " + (toClient ? "client" : "server"));
        }
        ByteBuf data = Unpooled.buffer();
        r.codec.encode(new RegistryFriendlyByteBuf(data), payload);
        if (toClient) Connection.sendToClient(player, data, r::receive);
        else Connection.sendToServer(player, data, r::receive);
    }
}

/*
 * Keeps the client's record of black fire: each packet sets or clears the ticks left for one
 * entity id in burningClient, which other client code can read.
 */
package pelbelia.mahoutsukai.networking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client: the ticks of black fire the entity has left, 0 when it is out.
 */
public record BlackFlamePacket(int id, int ticks) implements CustomPacketPayload {
    public static final Type<BlackFlamePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "black_flame"));
    /**
     * Two ints, id then ticks, in that order on both ends.
     */
    public static final StreamCodec<ByteBuf, BlackFlamePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, BlackFlamePacket::id, ByteBufCodecs.INT, BlackFlamePacket::ticks, BlackFlamePacket::new);

    /** Client side: the burning entities, by id, with their ticks left. */
    public static final Map<Integer, Integer> burningClient = new ConcurrentHashMap<>();

    public static void handle(BlackFlamePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Ticks above zero replace any earlier value for the id; zero or less removes the
            // entry.
            if (message.ticks() > 0) {
                burningClient.put(message.id(), message.ticks());
            } else {
                burningClient.remove(message.id());
            }
        });
    }

    @Override
    public Type<BlackFlamePacket> type() {
        return TYPE;
    }
}

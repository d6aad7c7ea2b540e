/*
 * Keeps a client-side set of the entity ids the server has marked as reverted. Each packet carries
 * an id and a flag, and handle, on the game thread, adds the id to revertedClient or removes it.
 * Other client code can then look ids up in that public set.
 */
package pelbelia.mahoutsukai.networking;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client: whether the entity is reverted.
 */
public record ReversionPacket(int id, boolean reverted) implements CustomPacketPayload {
    public static final Type<ReversionPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "reversion"));
    public static final StreamCodec<ByteBuf, ReversionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, ReversionPacket::id, ByteBufCodecs.BOOL, ReversionPacket::reverted, ReversionPacket::new);

    /** Client side: the ids of the reverted entities. */
    public static final Set<Integer> revertedClient = ConcurrentHashMap.newKeySet();

    /**
     * Entries leave the set only when a packet arrives with reverted false. Adding the same id
     * twice still leaves a single entry.
     */
    public static void handle(ReversionPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (message.reverted()) {
                revertedClient.add(message.id());
            } else {
                revertedClient.remove(message.id());
            }
        });
    }

    @Override
    public Type<ReversionPacket> type() {
        return TYPE;
    }
}

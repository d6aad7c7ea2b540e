/*
 * Carries a map from circle ids to JSON text from the server to the client. handle stores the
 * received map in the client's CircleResources.
 */
package pelbelia.mahoutsukai.render.circle;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Projector documents sent from the server to the client. */
public record ProjectorCatalogPacket(Map<Identifier, String> documents)
        implements CustomPacketPayload {
    public static final Type<ProjectorCatalogPacket> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("mahoutsukai", "projector_catalog"));
    /**
     * Encodes the map as id and UTF-8 string pairs, with each document capped at 2,000,000
     * characters by the string codec, and decodes into a mutable HashMap.
     */
    public static final StreamCodec<ByteBuf, ProjectorCatalogPacket> CODEC =
            ByteBufCodecs.<ByteBuf, Identifier, String, Map<Identifier, String>>map(HashMap::new, Identifier.STREAM_CODEC,
                    ByteBufCodecs.stringUtf8(2_000_000))
                    .map(ProjectorCatalogPacket::new, ProjectorCatalogPacket::documents);

    /**
     * The payload context is ignored; the documents are handed over as received.
     */
    public static void handle(
            ProjectorCatalogPacket packet, IPayloadContext ignored) {
        CircleResources.INSTANCE.setProjectorDocuments(packet.documents());
    }

    @Override
    public Type<ProjectorCatalogPacket> type() {
        return TYPE;
    }
}

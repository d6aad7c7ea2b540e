/*
 * A client asks for one chunk's lake blocks, and the server answers that player alone with a
 * ChunkMahouPacket. Chunk coordinates travel as variable-length ints.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Client to server: a chunk the client loaded; the server answers with the chunk's lake blocks.
 */
public record ChunkMahouRequestPacket(int x, int z) implements CustomPacketPayload {
    public static final Type<ChunkMahouRequestPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "chunk_mahou_request"));
    public static final StreamCodec<ByteBuf, ChunkMahouRequestPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ChunkMahouRequestPacket::x,
            ByteBufCodecs.VAR_INT, ChunkMahouRequestPacket::z,
            ChunkMahouRequestPacket::new);

    public static void handle(ChunkMahouRequestPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // An unloaded chunk gets no answer, so getChunk is never used to fetch one just for
            // this request.
            if (!context.player().level().hasChunk(message.x(), message.z())) {
                return;
            }
            IChunkMahou mahou = Utils.getChunkMahou(context.player().level().getChunk(message.x(), message.z()));
            // A chunk without mahou state gets no answer either.
            if (mahou != null) {
                // The cast holds because this request is handled on the server.
                PacketHandler.sendTo((ServerPlayer) context.player(), new ChunkMahouPacket(mahou.getLakeBlocks(), message.x(), message.z()));
            }
        });
    }

    @Override
    public Type<ChunkMahouRequestPacket> type() {
        return TYPE;
    }
}

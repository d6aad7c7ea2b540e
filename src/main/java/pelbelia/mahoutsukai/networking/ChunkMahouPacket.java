/*
 * Sends the server's murky lake blocks for one chunk to a client, where they replace the client
 * chunk's set. Positions and the chunk both travel packed into longs; the second constructor packs
 * them and handle unpacks them.
 */
package pelbelia.mahoutsukai.networking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Server to client: the murky-lake blocks of one chunk (packed positions); they replace what the
 * client's chunk had.
 */
public record ChunkMahouPacket(List<Long> lakeBlocks, long chunk) implements CustomPacketPayload {
    public static final Type<ChunkMahouPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "chunk_mahou"));
    /**
     * The list is copied into an ArrayList before it is encoded.
     */
    public static final StreamCodec<ByteBuf, ChunkMahouPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.VAR_LONG), p -> new ArrayList<>(p.lakeBlocks()),
            ByteBufCodecs.VAR_LONG, ChunkMahouPacket::chunk,
            ChunkMahouPacket::new);

    public ChunkMahouPacket(Collection<? extends BlockPos> lakeBlocks, int x, int z) {
        // ChunkPos.pack keeps x in the low 32 bits and z in the high 32.
        this(lakeBlocks.stream().map(BlockPos::asLong).toList(), ChunkPos.pack(x, z));
    }

    public static void handle(ChunkMahouPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Unpacking: the int cast takes the low half and the shift takes the high half, so x 3
            // and z -2 come back as 3 and -2.
            IChunkMahou mahou = Utils.getChunkMahou(context.player().level().getChunk((int) message.chunk(), (int) (message.chunk() >> 32)));
            if (mahou != null) {
                // Clearing first means blocks gone on the server also go here; an empty list
                // leaves none.
                mahou.getLakeBlocks().clear();
                // Each long becomes a position again, then the older BlockPos type the chunk set
                // holds.
                for (long p : message.lakeBlocks()) mahou.getLakeBlocks().add(new net.minecraft.util.math.BlockPos(BlockPos.of(p)));
            }
        });
    }

    @Override
    public Type<ChunkMahouPacket> type() {
        return TYPE;
    }
}

// Stand-in for the game's UUID helpers, written for this project: a UUID as four ints.
package net.minecraft.core;

import java.util.List;
import java.util.UUID;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Converts UUIDs to four ints, high bits first, or to two longs on a byte buffer.
 */
public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.INT.listOf().comapFlatMap(
            ints -> ints.size() == 4 ? DataResult.success(new UUID((long) ints.get(0) << 32 | ints.get(1) & 0xFFFFFFFFL,
                    (long) ints.get(2) << 32 | ints.get(3) & 0xFFFFFFFFL)) : DataResult.error(() -> "UUID needs 4 ints: " + ints),
            id -> List.of((int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
                    (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()));

    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = new StreamCodec<>() {
        public UUID decode(ByteBuf buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        public void encode(ByteBuf buf, UUID id) {
            buf.writeLong(id.getMostSignificantBits());
            buf.writeLong(id.getLeastSignificantBits());
        }
    };

    private UUIDUtil() {
    }
}

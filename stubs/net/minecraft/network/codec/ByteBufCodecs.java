// Stand-in for the game's ByteBufCodecs, written for this project: stream codecs of the plain values.
package net.minecraft.network.codec;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = of(ByteBuf::readBoolean, ByteBuf::writeBoolean);
    StreamCodec<ByteBuf, Integer> INT = of(ByteBuf::readInt, ByteBuf::writeInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = of(VarInt::read, VarInt::write);
    StreamCodec<ByteBuf, Long> VAR_LONG = of(VarLong::read, VarLong::write);
    StreamCodec<ByteBuf, Float> FLOAT = of(ByteBuf::readFloat, ByteBuf::writeFloat);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);
    StreamCodec<ByteBuf, net.minecraft.nbt.CompoundTag> COMPOUND_TAG = of(buf -> {
        try {
            return net.minecraft.nbt.NbtIo.read(new io.netty.buffer.ByteBufInputStream(buf));
        } catch (java.io.IOException e) {
            throw new DecoderException(e.toString());
        }
    }, (buf, tag) -> {
        try {
            net.minecraft.nbt.NbtIo.write(tag, new io.netty.buffer.ByteBufOutputStream(buf));
        } catch (java.io.IOException e) {
            // A failed write throws DecoderException here, where the game's codec throws netty's
            // EncoderException on the encoding side.
            throw new DecoderException(e.toString());
        }
    });

    private static <V> StreamCodec<ByteBuf, V> of(java.util.function.Function<ByteBuf, V> read,
            java.util.function.BiConsumer<ByteBuf, V> write) {
        return new StreamCodec<>() {
            public V decode(ByteBuf buf) {
                return read.apply(buf);
            }

            public void encode(ByteBuf buf, V value) {
                write.accept(buf, value);
            }
        };
    }

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return of(buf -> Utf8String.read(buf, maxLength), (buf, s) -> Utf8String.write(buf, s, maxLength));
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return new StreamCodec<>() {
            public Optional<V> decode(B buf) {
                return buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty();
            }

            public void encode(B buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buf, v));
            }
        };
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
            StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return new StreamCodec<>() {
            public M decode(B buf) {
                int size = VarInt.read(buf);
                // The game's codec rejects only a count above its maximum size. This stub also
                // rejects a negative count or one larger than the bytes left to read.
                if (size < 0 || size > buf.readableBytes()) throw new DecoderException("Map size " + size + " out of range");
                M map = factory.apply(Math.min(size, 65536));
                for (int i = 0; i < size; i++) {
                    K key = keyCodec.decode(buf);
                    map.put(key, valueCodec.decode(buf));
                }
                return map;
            }

            public void encode(B buf, M map) {
                VarInt.write(buf, map.size());
                map.forEach((k, v) -> {
                    keyCodec.encode(buf, k);
                    valueCodec.encode(buf, v);
                });
            }
        };
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory,
            StreamCodec<? super B, V> codec) {
        return new StreamCodec<>() {
            public C decode(B buf) {
                int size = VarInt.read(buf);
                if (size < 0 || size > buf.readableBytes()) throw new DecoderException("Collection size " + size + " out of range");
                C collection = factory.apply(size);
                for (int i = 0; i < size; i++) collection.add(codec.decode(buf));
                return collection;
            }

            public void encode(B buf, C collection) {
                VarInt.write(buf, collection.size());
                for (V v : collection) codec.encode(buf, v);
            }
        };
    }
}

// Stand-in for DataFixerUpper's serialization library, written for this project.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record {@code O}: where it is stored and how it is read from an {@code O}. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** {@code create(instance -> instance.group(fields...).apply(instance, constructor))} */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec.codec();
    }

    private <T> DataResult<Map<String, T>> encodeField(O value, DynamicOps<T> ops, Map<String, T> prefix) {
        return codec.encode(getter.apply(value), ops, prefix);
    }

    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<O>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = fields.get(i).codec.decode(ops, input);
                    // Decoding stops at the first failing field and returns only its message;
                    // DataFixerUpper's record codecs try every field and join the messages of all
                    // that fail.
                    if (result.isError()) return DataResult.error(() -> result.error().get());
                    values[i] = result.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }

            public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> prefix) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<Map<String, T>> result = field.encodeField(value, ops, prefix);
                    if (result.isError()) return result;
                }
                return DataResult.success(prefix);
            }
        });
    }

    /**
     * Fields can be grouped only in twos, threes or fours here; DataFixerUpper's Instance has
     * group overloads for one to sixteen fields.
     */
    public static final class Instance<O> {
        private Instance() {
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P2<O, A, B> {
        private final RecordCodecBuilder<O, A> a;
        private final RecordCodecBuilder<O, B> b;

        private P2(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            this.a = a;
            this.b = b;
        }

        /**
         * The instance argument is ignored here, whereas DataFixerUpper combines the fields'
         * results through it.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return build(List.of(a, b), v -> constructor.apply((A) v[0], (B) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P3<O, A, B, C> {
        private final RecordCodecBuilder<O, A> a;
        private final RecordCodecBuilder<O, B> b;
        private final RecordCodecBuilder<O, C> c;

        private P3(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return build(List.of(a, b, c), v -> constructor.apply((A) v[0], (B) v[1], (C) v[2]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P4<O, A, B, C, D> {
        private final RecordCodecBuilder<O, A> a;
        private final RecordCodecBuilder<O, B> b;
        private final RecordCodecBuilder<O, C> c;
        private final RecordCodecBuilder<O, D> d;

        private P4(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return build(List.of(a, b, c, d), v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }
}

// Stand-in for DataFixerUpper's serialization library, written for this project.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Turns values into a format's data through its DynamicOps and back. */
public interface Codec<A> {
    Codec<Integer> INT = primitive(DynamicOps::createInt, (ops, input) -> ops.getNumberValue(input).map(Number::intValue));
    Codec<Float> FLOAT = primitive(DynamicOps::createFloat, (ops, input) -> ops.getNumberValue(input).map(Number::floatValue));
    Codec<Double> DOUBLE = primitive(DynamicOps::createDouble, (ops, input) -> ops.getNumberValue(input).map(Number::doubleValue));
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> encoder,
            BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return DataResult.success((T) encoder.apply((DynamicOps<Object>) ops, value));
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decoder.apply((DynamicOps<Object>) ops, input);
            }
        };
    }

    /** Decodes to an unmodifiable list; one bad element fails the whole list. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>();
                for (A a : value) {
                    DataResult<T> result = element.encodeStart(ops, a);
                    if (result.isError()) return result;
                    out.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    List<A> out = new ArrayList<>();
                    for (T item : items) {
                        DataResult<A> result = element.parse(ops, item);
                        if (result.isError()) return DataResult.error(() -> "List element: " + result.error().get());
                        out.add(result.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }
        };
    }

    /** A map with keys of any codec whose values are strings; decodes to an unmodifiable map. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : value.entrySet()) {
                    // Every key must encode to a string the ops can read back; DataFixerUpper's
                    // map codec leaves the key type to the ops.
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> element = elementCodec.encodeStart(ops, entry.getValue());
                    if (key.isError()) return DataResult.error(() -> "Map key: " + key.error().get());
                    if (element.isError()) return element;
                    out.put(key.getOrThrow(), element.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    Map<K, V> out = new HashMap<>();
                    for (Map.Entry<String, T> entry : entries.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                        DataResult<V> element = elementCodec.parse(ops, entry.getValue());
                        if (key.isError()) return DataResult.error(() -> "Map key: " + key.error().get());
                        if (element.isError()) return DataResult.error(() -> entry.getKey() + ": " + element.error().get());
                        out.put(key.getOrThrow(), element.getOrThrow());
                    }
                    return DataResult.success(Map.copyOf(out));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Like xmap, but decoding may fail. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return base.encodeStart(ops, from.apply(value));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(to);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> base = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                DataResult<A> result = base.parse(ops, value);
                return result.isError() ? DataResult.error(() -> name + ": " + result.error().get()) : result;
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> prefix) {
                return base.encodeStart(ops, value).map(t -> {
                    prefix.put(name, t);
                    return prefix;
                });
            }
        };
    }

    /** A missing field decodes as empty, and an empty value is written as no field; a field present but bad fails. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> prefix) {
                return value.isPresent() ? field.encode(value.get(), ops, prefix) : DataResult.success(prefix);
            }
        };
    }

    /** A missing field decodes as the default, and the default is written as no field. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return field.decode(ops, input).map(value -> value.orElse(defaultValue));
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> prefix) {
                return field.encode(Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value), ops, prefix);
            }
        };
    }
}

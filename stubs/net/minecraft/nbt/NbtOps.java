// Stand-in for the game's NBT format of the serialization codecs, written for this project: builds and reads
// tags (numbers, strings, lists, compounds) through DynamicOps.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    public Tag empty() {
        return new CompoundTag();
    }

    public Tag createInt(int value) {
        return new ValueTag(Tag.TAG_INT, value);
    }

    public Tag createFloat(float value) {
        return new ValueTag(Tag.TAG_FLOAT, value);
    }

    public Tag createDouble(double value) {
        return new ValueTag(Tag.TAG_DOUBLE, value);
    }

    public Tag createBoolean(boolean value) {
        return new ValueTag(Tag.TAG_BYTE, (byte) (value ? 1 : 0));
    }

    public Tag createString(String value) {
        return new ValueTag(Tag.TAG_STRING, value);
    }

    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        list.addAll(values);
        return list;
    }

    public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach(tag::put);
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof ValueTag v && v.value instanceof Number n ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof ValueTag v && v.value instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof ListTag l ? DataResult.success(List.copyOf(l)) : DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag c ? DataResult.success(new LinkedHashMap<>(c.tags)) : DataResult.error(() -> "Not a compound: " + input);
    }

    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (input instanceof CompoundTag c) {
            Map<String, U> map = new LinkedHashMap<>();
            c.tags.forEach((k, v) -> map.put(k, convertTo(outOps, v)));
            return outOps.createMap(map);
        }
        if (input instanceof ListTag l) return outOps.createList(l.stream().map(t -> convertTo(outOps, t)).toList());
        Object value = ((ValueTag) input).value;
        return switch (input.getId()) {
            case Tag.TAG_STRING -> outOps.createString((String) value);
            case Tag.TAG_FLOAT -> outOps.createFloat((Float) value);
            case Tag.TAG_DOUBLE -> outOps.createDouble((Double) value);
            default -> outOps.createInt(((Number) value).intValue());
        };
    }
}

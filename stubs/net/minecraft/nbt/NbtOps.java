// Stand-in for the game's NBT codec format, written for this project: codecs read and write tags through it.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        // The game's NbtOps answers the end tag here, not an empty compound.
        return new CompoundTag();
    }

    @Override
    public Tag createInt(int value) {
        return new ValueTag(Tag.TAG_INT, value);
    }

    @Override
    public Tag createFloat(float value) {
        return new ValueTag(Tag.TAG_FLOAT, value);
    }

    @Override
    public Tag createDouble(double value) {
        return new ValueTag(Tag.TAG_DOUBLE, value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new ValueTag(Tag.TAG_BYTE, (byte) (value ? 1 : 0));
    }

    @Override
    public Tag createString(String value) {
        return new ValueTag(Tag.TAG_STRING, value);
    }

    @Override
    public Tag createList(List<Tag> values) {
        ListTag list = new NBTTagList();
        list.addAll(values);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new NBTTagCompound();
        values.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof ValueTag v && v.value instanceof Number n ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof ValueTag v && v.value instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        if (input instanceof ValueTag v && v.value instanceof int[] a) {
            List<Tag> ints = new ArrayList<>();
            for (int i : a) ints.add(createInt(i));
            return DataResult.success(ints);
        }
        return input instanceof ListTag l ? DataResult.success(new ArrayList<>(l)) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a compound: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String key : c.getAllKeys()) map.put(key, c.get(key));
        return DataResult.success(map);
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) return (U) input;
        if (input instanceof CompoundTag c) {
            Map<String, U> map = new LinkedHashMap<>();
            for (String key : c.getAllKeys()) map.put(key, convertTo(outOps, c.get(key)));
            return outOps.createMap(map);
        }
        if (input instanceof ListTag l) {
            List<U> list = new ArrayList<>();
            for (Tag t : l) list.add(convertTo(outOps, t));
            return outOps.createList(list);
        }
        ValueTag v = (ValueTag) input;
        return switch (v.id) {
            case Tag.TAG_STRING -> outOps.createString((String) v.value);
            case Tag.TAG_FLOAT -> outOps.createFloat(((Number) v.value).floatValue());
            case Tag.TAG_DOUBLE -> outOps.createDouble(((Number) v.value).doubleValue());
            case Tag.TAG_INT_ARRAY -> {
                List<U> list = new ArrayList<>();
                for (int i : (int[]) v.value) list.add(outOps.createInt(i));
                yield outOps.createList(list);
            }
            // Longs and bytes also land here: a long is cut to its low 32 bits by intValue, where
            // the game's NbtOps calls createLong, and a byte goes out as an int rather than
            // through createByte.
            default -> outOps.createInt(((Number) v.value).intValue());
        };
    }
}

// Stand-in for the game's value tags (numbers, strings, int arrays), written for this project: one class
// keeps the type id and the value.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

final class ValueTag implements NBTBase {
    final byte id;
    final Object value;

    ValueTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        return value instanceof int[] a ? new ValueTag(id, a.clone()) : this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag t && id == t.id && Objects.deepEquals(value, t.value);
    }

    @Override
    public int hashCode() {
        return value instanceof int[] a ? Arrays.hashCode(a) : Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value instanceof int[] a ? Arrays.toString(a) : String.valueOf(value);
    }
}

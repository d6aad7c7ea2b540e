// Stand-in for the game's compound tag, written for this project: the root of the compound chain (CompoundNBT
// of 1.16, NBTTagCompound of 1.12). Keeps typed values by key; a getter answers the game's default (0, false,
// "", an empty tag) when the key is absent or holds another type. Every generation's names live here, so any
// compound answers every generation's calls; old getters hand out old-typed views on the same entries.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements NBTBase {
    final Map<String, Tag> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    public static NBTTagCompound old(CompoundTag tag) {
        return tag instanceof NBTTagCompound o ? o : new NBTTagCompound(tag.tags);
    }

    static NBTBase old(Tag tag) {
        if (tag instanceof CompoundTag c) return old(c);
        if (tag instanceof ListTag l && !(l instanceof NBTTagList)) return new NBTTagList(l.list);
        return (NBTBase) tag;
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new NBTTagCompound();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    private void putValue(String key, byte id, Object value) {
        tags.put(key, new ValueTag(id, value));
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof Number n ? n : null;
    }

    public void putBoolean(String key, boolean v) {
        putValue(key, TAG_BYTE, (byte) (v ? 1 : 0));
    }

    public void putInt(String key, int v) {
        putValue(key, TAG_INT, v);
    }

    public void putLong(String key, long v) {
        putValue(key, TAG_LONG, v);
    }

    public void putFloat(String key, float v) {
        putValue(key, TAG_FLOAT, v);
    }

    public void putDouble(String key, double v) {
        putValue(key, TAG_DOUBLE, v);
    }

    public void putString(String key, String v) {
        putValue(key, TAG_STRING, v);
    }

    public boolean getBooleanOr(String key, boolean def) {
        Number n = number(key);
        return n == null ? def : n.byteValue() != 0;
    }

    public int getIntOr(String key, int def) {
        Number n = number(key);
        return n == null ? def : n.intValue();
    }

    public long getLongOr(String key, long def) {
        Number n = number(key);
        return n == null ? def : n.longValue();
    }

    public float getFloatOr(String key, float def) {
        Number n = number(key);
        return n == null ? def : n.floatValue();
    }

    public double getDoubleOr(String key, double def) {
        Number n = number(key);
        return n == null ? def : n.doubleValue();
    }

    public String getStringOr(String key, String def) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof String s ? s : def;
    }

    public boolean getBoolean(String key) {
        return getBooleanOr(key, false);
    }

    public int getInt(String key) {
        return getIntOr(key, 0);
    }

    public long getLong(String key) {
        return getLongOr(key, 0L);
    }

    public float getFloat(String key) {
        return getFloatOr(key, 0f);
    }

    public double getDouble(String key) {
        return getDoubleOr(key, 0d);
    }

    public String getString(String key) {
        return getStringOr(key, "");
    }

    /** The compound under the key, or a new empty one (not stored) when there is none. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new NBTTagCompound();
    }

    /** The list under the key when its elements have the type (or it is empty), else a new empty one. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new NBTTagList();
    }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        // Stores one four-int array under the key itself, the layout the game uses from 1.16 on;
        // the 1.12 game's setUniqueId writes two longs under key+"Most" and key+"Least" instead,
        // so func_186854_a, func_186855_b and func_186857_a here follow the newer layout even for
        // 1.12 callers.
        putValue(key, TAG_INT_ARRAY, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof int[] a && a.length == 4;
    }

    public UUID getUUID(String key) {
        // Throws when the key holds no four-int array, whereas the 1.12 game's getUniqueId never
        // throws and builds the UUID from those two longs, reading 0 for any that is absent.
        if (!hasUUID(key)) throw new IllegalArgumentException("No UUID under " + key);
        int[] a = (int[]) ((ValueTag) tags.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints the map's own form, such as {a=1}, where the game prints SNBT such as {a:1}, so
        // code that parses the game's text form will not read this.
        return tags.toString();
    }

    // 1.17-1.20 names.

    public Set<String> m_128431_() {
        return getAllKeys();
    }

    public boolean m_128441_(String key) {
        return contains(key);
    }

    public Tag m_128423_(String key) {
        return get(key);
    }

    public Tag m_128365_(String key, Tag tag) {
        return put(key, tag);
    }

    public void m_128347_(String key, double v) {
        putDouble(key, v);
    }

    public void m_128356_(String key, long v) {
        putLong(key, v);
    }

    public void m_128379_(String key, boolean v) {
        putBoolean(key, v);
    }

    public void m_128405_(String key, int v) {
        putInt(key, v);
    }

    public void m_128350_(String key, float v) {
        putFloat(key, v);
    }

    public void m_128359_(String key, String v) {
        putString(key, v);
    }

    public void m_128362_(String key, UUID v) {
        putUUID(key, v);
    }

    public int m_128451_(String key) {
        return getInt(key);
    }

    public long m_128454_(String key) {
        return getLong(key);
    }

    public float m_128457_(String key) {
        return getFloat(key);
    }

    public double m_128459_(String key) {
        return getDouble(key);
    }

    public String m_128461_(String key) {
        return getString(key);
    }

    public boolean m_128471_(String key) {
        return getBoolean(key);
    }

    public boolean m_128403_(String key) {
        return hasUUID(key);
    }

    public UUID m_128342_(String key) {
        return getUUID(key);
    }

    // 1.12 and 1.16 names.

    public Set<String> func_150296_c() {
        return getAllKeys();
    }

    public boolean func_74764_b(String key) {
        return contains(key);
    }

    public NBTBase func_74781_a(String key) {
        Tag t = get(key);
        return t == null ? null : old(t);
    }

    public void func_74782_a(String key, Tag tag) {
        put(key, tag);
    }

    public Tag func_218657_a(String key, Tag tag) {
        return put(key, tag);
    }

    public void func_74757_a(String key, boolean v) {
        putBoolean(key, v);
    }

    public void func_74768_a(String key, int v) {
        putInt(key, v);
    }

    public void func_74772_a(String key, long v) {
        putLong(key, v);
    }

    public void func_74776_a(String key, float v) {
        putFloat(key, v);
    }

    public void func_74780_a(String key, double v) {
        putDouble(key, v);
    }

    public void func_74778_a(String key, String v) {
        putString(key, v);
    }

    public void func_186854_a(String key, UUID v) {
        putUUID(key, v);
    }

    public boolean func_74767_n(String key) {
        return getBoolean(key);
    }

    public int func_74762_e(String key) {
        return getInt(key);
    }

    public long func_74763_f(String key) {
        return getLong(key);
    }

    public float func_74760_g(String key) {
        return getFloat(key);
    }

    public double func_74769_h(String key) {
        return getDouble(key);
    }

    public String func_74779_i(String key) {
        return getString(key);
    }

    public NBTTagCompound func_74775_l(String key) {
        return old(getCompound(key));
    }

    public NBTTagList func_150295_c(String key, int type) {
        return (NBTTagList) old(getList(key, type));
    }

    public boolean func_186855_b(String key) {
        return hasUUID(key);
    }

    public UUID func_186857_a(String key) {
        return getUUID(key);
    }

    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag value) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, value));
        }

        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return ops.convertTo(NbtOps.INSTANCE, input) instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound: " + input);
        }
    };
}

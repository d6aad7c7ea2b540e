// Stand-in for the game's saved-value writer, written for this project: writes typed values and
// codec-encoded values into a compound tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * A value the codec cannot encode is dropped here with no report, while the game's tag-backed
     * writer reports the failure to its problem reporter.
     */
    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(t -> tag.put(key, t));
    }

    public ValueOutput child(String key) {
        CompoundTag c = new CompoundTag();
        tag.put(key, c);
        return new ValueOutput(c);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putFloat(String key, float value) {
        tag.putFloat(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }

    public void putLong(String key, long value) {
        tag.putLong(key, value);
    }

    public void putDouble(String key, double value) {
        tag.putDouble(key, value);
    }

    /** The tag written so far. */
    public CompoundTag buildResult() {
        return tag;
    }
}

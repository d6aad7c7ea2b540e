// Stand-in for the game's saved-value reader, written for this project: reads typed values and codec-encoded
// values from a compound tag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag value = tag.get(key);
        return value == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, value).result();
    }

    public Optional<ValueInput> child(String key) {
        return tag.get(key) instanceof CompoundTag c ? Optional.of(new ValueInput(c)) : Optional.empty();
    }

    public String getStringOr(String key, String def) {
        return tag.getStringOr(key, def);
    }

    public int getIntOr(String key, int def) {
        return tag.getIntOr(key, def);
    }

    public float getFloatOr(String key, float def) {
        return tag.getFloatOr(key, def);
    }

    public boolean getBooleanOr(String key, boolean def) {
        return tag.getBooleanOr(key, def);
    }

    public long getLongOr(String key, long def) {
        return tag.getLongOr(key, def);
    }

    public double getDoubleOr(String key, double def) {
        return tag.getDoubleOr(key, def);
    }

    /** The tag read from (a stand-in link to the entity's tag-based loading). */
    public CompoundTag tag() {
        return tag;
    }
}

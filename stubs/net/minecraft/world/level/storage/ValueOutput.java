// Stand-in for the game's value output, written for this project: writes named values into a compound tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int v) {
        tag.putInt(key, v);
    }

    public void putLong(String key, long v) {
        tag.putLong(key, v);
    }

    public void putFloat(String key, float v) {
        tag.putFloat(key, v);
    }

    public void putDouble(String key, double v) {
        tag.putDouble(key, v);
    }

    public void putBoolean(String key, boolean v) {
        tag.putBoolean(key, v);
    }

    public void putString(String key, String v) {
        tag.putString(key, v);
    }
}

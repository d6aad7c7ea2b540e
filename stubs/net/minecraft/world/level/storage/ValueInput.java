// Stand-in for the game's value input, written for this project: reads named values from a compound tag,
// with the caller's default when a value is absent.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int def) {
        return tag.getIntOr(key, def);
    }

    public long getLongOr(String key, long def) {
        return tag.getLongOr(key, def);
    }

    public float getFloatOr(String key, float def) {
        return tag.getFloatOr(key, def);
    }

    public double getDoubleOr(String key, double def) {
        return tag.getDoubleOr(key, def);
    }

    public boolean getBooleanOr(String key, boolean def) {
        return tag.getBooleanOr(key, def);
    }

    public String getStringOr(String key, String def) {
        return tag.getStringOr(key, def);
    }
}

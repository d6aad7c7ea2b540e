package pelbelia.mahoutsukai.util;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * A fog projector's settings: the particle fog it puffs out (colour, size, thickness, speed, drift
 * direction with optional randomness on each axis, how many puffs every how many ticks) and the fog
 * it lays over the camera of a player within its radius. They travel as three ordered lists.
 */
public class FogProjectorValues {
    /** particle fog r, g, b, a, frequency num, frequency ticks; camera fog r, g, b */
    public final int[] ints = new int[9];
    /** particle fog size, thickness, speed, direction x, y, z; camera fog radius, strength */
    public final float[] floats = new float[8];
    /** particle fog random x, y, z, particle fog on; camera fog on */
    public final boolean[] bools = new boolean[5];

    public FogProjectorValues() {
    }

    public FogProjectorValues(List<Integer> ints, List<Float> floats, List<Boolean> bools) {
        for (int i = 0; i < this.ints.length; i++) this.ints[i] = ints.get(i);
        for (int i = 0; i < this.floats.length; i++) this.floats[i] = floats.get(i);
        for (int i = 0; i < this.bools.length; i++) this.bools[i] = bools.get(i);
    }

    public List<Integer> getAllInts() {
        List<Integer> out = new ArrayList<>();
        for (int v : ints) out.add(v);
        return out;
    }

    public List<Float> getAllFloats() {
        List<Float> out = new ArrayList<>();
        for (float v : floats) out.add(v);
        return out;
    }

    public List<Boolean> getAllBools() {
        List<Boolean> out = new ArrayList<>();
        for (boolean v : bools) out.add(v);
        return out;
    }

    public void encode(ByteBuf buf) {
        for (int v : ints) buf.writeInt(v);
        for (float v : floats) buf.writeFloat(v);
        for (boolean v : bools) buf.writeBoolean(v);
    }

    public void decode(ByteBuf buf) {
        for (int i = 0; i < ints.length; i++) ints[i] = buf.readInt();
        for (int i = 0; i < floats.length; i++) floats[i] = buf.readFloat();
        for (int i = 0; i < bools.length; i++) bools[i] = buf.readBoolean();
    }

    public CompoundTag write(CompoundTag tag) {
        for (int i = 0; i < ints.length; i++) tag.putInt("FOG_I" + i, ints[i]);
        for (int i = 0; i < floats.length; i++) tag.putFloat("FOG_F" + i, floats[i]);
        for (int i = 0; i < bools.length; i++) tag.putBoolean("FOG_B" + i, bools[i]);
        return tag;
    }

    public void read(CompoundTag tag) {
        for (int i = 0; i < ints.length; i++) ints[i] = tag.getIntOr("FOG_I" + i, 0);
        for (int i = 0; i < floats.length; i++) floats[i] = tag.getFloatOr("FOG_F" + i, 0);
        for (int i = 0; i < bools.length; i++) bools[i] = tag.getBooleanOr("FOG_B" + i, false);
    }
}

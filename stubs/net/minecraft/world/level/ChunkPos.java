// Stand-in for the game's chunk position, written for this project: the root of the chunk position chain
// (util.math.ChunkPos of 1.12/1.16). Immutable; the old field names hold the same coordinates.
package net.minecraft.world.level;

import net.minecraft.core.Vec3i;

public class ChunkPos {
    public final int x;
    public final int z;
    public final int field_77276_a;
    public final int field_77275_b;

    public ChunkPos(int x, int z) {
        this.x = field_77276_a = x;
        this.z = field_77275_b = z;
    }

    public ChunkPos(Vec3i blockPos) {
        this(blockPos.getX() >> 4, blockPos.getZ() >> 4);
    }

    public static ChunkPos containing(Vec3i blockPos) {
        return new net.minecraft.util.math.ChunkPos(blockPos);
    }

    public static long pack(int x, int z) {
        return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32;
    }

    public static long pack(Vec3i blockPos) {
        return pack(blockPos.getX() >> 4, blockPos.getZ() >> 4);
    }

    public int x() {
        return x;
    }

    public int z() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && x == c.x && z == c.z;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pack(x, z));
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}

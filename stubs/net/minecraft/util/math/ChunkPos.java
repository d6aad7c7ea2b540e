// Stand-in for the game's chunk position of the 1.12 and 1.16 generations, written for this project: the
// most derived link of the chunk position chain. A chunk spans 16 block columns on x and on z.
package net.minecraft.util.math;

import net.minecraft.core.Vec3i;

public class ChunkPos extends net.minecraft.world.level.ChunkPos {
    public ChunkPos(int x, int z) {
        super(x, z);
    }

    public ChunkPos(Vec3i blockPos) {
        super(blockPos);
    }

    public long func_201841_a() {
        return pack(x, z);
    }

    public int func_180334_c() {
        return x << 4;
    }

    public int func_180333_d() {
        return z << 4;
    }

    public int func_180332_e() {
        return (x << 4) + 15;
    }

    public int func_180330_f() {
        return (z << 4) + 15;
    }

    /** The chunk's lowest corner block at y 0. */
    public BlockPos func_206849_h() {
        return new BlockPos(x << 4, 0, z << 4);
    }
}

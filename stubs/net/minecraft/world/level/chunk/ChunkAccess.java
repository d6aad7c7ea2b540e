// Stand-in for the game's chunk, written for this project: the root of the chunk chain (LevelChunk, 1.16 Chunk).
// A chunk is a 16x16 column of its level; its blocks live in the level's block storage.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public abstract class ChunkAccess {
    protected final Level level;
    protected final net.minecraft.util.math.ChunkPos chunkPos;

    protected ChunkAccess(Level level, int x, int z) {
        this.level = level;
        this.chunkPos = new net.minecraft.util.math.ChunkPos(x, z);
    }

    public net.minecraft.util.math.ChunkPos getPos() {
        return chunkPos;
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() >> 4 == chunkPos.x && pos.getZ() >> 4 == chunkPos.z;
    }

    public Set<BlockPos> getBlockEntitiesPos() {
        Set<BlockPos> out = new HashSet<>();
        for (BlockPos pos : level.blockEntityPositions()) if (contains(pos)) out.add(pos);
        return out;
    }
}

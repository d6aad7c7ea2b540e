// Stand-in for the game's chunk, written for this project: a view of the level's 16x16 column at x, z.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int x;
    private final int z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    /** The block entities standing in this chunk. */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> found = new LinkedHashMap<>();
        for (BlockEntity be : level.blockEntities()) {
            BlockPos pos = be.getBlockPos();
            if (pos.getX() >> 4 == x && pos.getZ() >> 4 == z) found.put(pos, be);
        }
        return found;
    }

    // effects: its level and position
    public Level getLevel() {
        return level;
    }

    public net.minecraft.util.math.ChunkPos getPos() {
        return new net.minecraft.util.math.ChunkPos(x, z);
    }
}

// Stand-in for the game's 1.16 chunk, written for this project: the most derived link of the chunk chain
// (LevelChunk <- Chunk), the class a level's chunks are made as.
package net.minecraft.world.chunk;

import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class Chunk extends net.minecraft.world.level.chunk.LevelChunk {
    public Chunk(Level level, int x, int z) {
        super(level, x, z);
    }

    public World func_177412_p() {
        return (World) getLevel();
    }

    public net.minecraft.util.math.ChunkPos func_76632_l() {
        return getPos();
    }
}

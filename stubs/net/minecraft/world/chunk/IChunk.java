// Stand-in for the game's 1.16 chunk view, written for this project.
package net.minecraft.world.chunk;

import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;

public interface IChunk {
    Set<BlockPos> func_203066_o();

    ChunkPos func_76632_l();
}

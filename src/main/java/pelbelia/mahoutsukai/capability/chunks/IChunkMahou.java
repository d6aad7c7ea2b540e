package pelbelia.mahoutsukai.capability.chunks;

import java.util.HashSet;

import net.minecraft.util.math.BlockPos;

/**
 * Per chunk: the murky-lake blocks in it, and whether they still have to be found by a scan
 * (chunks from before the blocks were tracked).
 */
public interface IChunkMahou {
    HashSet<BlockPos> getLakeBlocks();

    boolean needsRetroFixLake();

    void setNeedsRetroFixLake(boolean needs);
}

/*
 * Holds a chunk's lake block positions in a set that is handed out live, so callers add and remove
 * in place, plus a flag that starts true and stays so until setNeedsRetroFixLake(false) is called.
 */
package pelbelia.mahoutsukai.dataattachments.chunks;

import java.util.HashSet;

import net.minecraft.util.math.BlockPos;

import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;

public class ChunkMahou implements IChunkMahou {
    private final HashSet<BlockPos> lakeBlocks = new HashSet<>();
    private boolean needsRetroFixLake = true;

    @Override
    public HashSet<BlockPos> getLakeBlocks() {
        return lakeBlocks;
    }

    @Override
    public boolean needsRetroFixLake() {
        return needsRetroFixLake;
    }

    @Override
    public void setNeedsRetroFixLake(boolean needs) {
        needsRetroFixLake = needs;
    }
}

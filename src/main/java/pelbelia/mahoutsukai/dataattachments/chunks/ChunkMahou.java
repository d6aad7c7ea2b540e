package pelbelia.mahoutsukai.dataattachments.chunks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;

public class ChunkMahou implements IChunkMahou {
    private final Set<BlockPos> lakeBlocks = new HashSet<>();

    @Override
    public Set<BlockPos> getLakeBlocks() {
        return lakeBlocks;
    }
}

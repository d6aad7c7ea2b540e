package pelbelia.mahoutsukai.capability.chunks;

import java.util.Set;

import net.minecraft.core.BlockPos;

/**
 * Per chunk: the murky-lake blocks in it.
 */
public interface IChunkMahou {
    Set<BlockPos> getLakeBlocks();
}

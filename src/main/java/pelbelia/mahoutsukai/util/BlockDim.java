package pelbelia.mahoutsukai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

/**
 * A block position together with the dimension it lies in.
 */
public class BlockDim {
    public BlockPos pos;
    public Identifier dim;

    public BlockDim(BlockPos pos, Identifier dim) {
        this.pos = pos;
        this.dim = dim;
    }
}

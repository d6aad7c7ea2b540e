package pelbelia.mahoutsukai.util;

import java.util.Objects;

import net.minecraft.resources.Identifier;
import net.minecraft.util.math.ChunkPos;

/**
 * A chunk of one dimension, as a key of the chunks waiting for their lake blocks to be sent.
 */
public class ChunkDim {
    public final ChunkPos pos;
    public final Identifier dim;

    public ChunkDim(ChunkPos pos, Identifier dim) {
        this.pos = pos;
        this.dim = dim;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkDim other && pos.equals(other.pos) && dim.equals(other.dim);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pos, dim);
    }
}

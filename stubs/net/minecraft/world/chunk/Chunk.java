// Stand-in for the game's 1.12/1.16 chunk, written for this project: the most derived link of the chunk chain.
package net.minecraft.world.chunk;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class Chunk extends net.minecraft.world.level.chunk.LevelChunk implements IChunk {
    public final int field_76635_g, field_76647_h; // its x and z under their 1.12 names

    public Chunk(Level level, int x, int z) {
        super(level, x, z);
        field_76635_g = x;
        field_76647_h = z;
    }

    public World func_177412_p() {
        return (World) getLevel();
    }

    @Override
    public Set<BlockPos> func_203066_o() {
        Set<BlockPos> out = new LinkedHashSet<>();
        for (var pos : getBlockEntitiesPos()) out.add(new BlockPos(pos));
        return out;
    }

    @Override
    public ChunkPos func_76632_l() {
        return chunkPos;
    }

    public Map<BlockPos, TileEntity> func_177434_r() {
        Map<BlockPos, TileEntity> out = new LinkedHashMap<>();
        getBlockEntities().forEach((pos, be) -> {
            if (be instanceof TileEntity te) out.put(new BlockPos(pos), te);
        });
        return out;
    }

    // the block state at a position of the chunk
    public net.minecraft.block.BlockState func_180495_p(BlockPos pos) {
        return (net.minecraft.block.BlockState) getLevel().getBlockState(pos);
    }
}

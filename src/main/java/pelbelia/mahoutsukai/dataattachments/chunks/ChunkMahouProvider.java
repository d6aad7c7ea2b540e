/*
 * Round-trips a ChunkMahou through the attachment store: each lake position is packed into a long
 * and kept as that long's decimal string, and read unpacks the strings into a fresh instance.
 */
package pelbelia.mahoutsukai.dataattachments.chunks;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

/**
 * Saves a chunk's lake blocks as a list of positions, and whether the chunk still needs its scan.
 */
public class ChunkMahouProvider implements IAttachmentSerializer<ChunkMahou> {
    @Override
    public ChunkMahou read(IAttachmentHolder holder, ValueInput input) {
        ChunkMahou mahou = new ChunkMahou();
        // A missing list reads as empty; a string that is not a number makes Long.parseLong throw
        // and the whole read fails.
        mahou.getLakeBlocks().addAll(input.read("lake_blocks", Codec.STRING.listOf()).orElse(List.of()).stream().map(s -> new net.minecraft.util.math.BlockPos(BlockPos.of(Long.parseLong(s)))).toList());
        // A missing flag defaults to true, the same value a new ChunkMahou starts with.
        mahou.setNeedsRetroFixLake(input.getBooleanOr("retro_fix_lake", true));
        return mahou;
    }

    @Override
    public boolean write(ChunkMahou mahou, ValueOutput output) {
        output.store("lake_blocks", Codec.STRING.listOf(), mahou.getLakeBlocks().stream().map(p -> Long.toString(p.asLong())).toList());
        output.putBoolean("retro_fix_lake", mahou.needsRetroFixLake());
        return true;
    }
}

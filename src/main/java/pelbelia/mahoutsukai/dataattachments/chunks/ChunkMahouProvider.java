package pelbelia.mahoutsukai.dataattachments.chunks;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

/**
 * Saves a chunk's lake blocks as a list of positions.
 */
public class ChunkMahouProvider implements IAttachmentSerializer<ChunkMahou> {
    @Override
    public ChunkMahou read(IAttachmentHolder holder, ValueInput input) {
        ChunkMahou mahou = new ChunkMahou();
        mahou.getLakeBlocks().addAll(input.read("lake_blocks", Codec.STRING.listOf()).orElse(List.of()).stream().map(s -> BlockPos.of(Long.parseLong(s))).toList());
        return mahou;
    }

    @Override
    public boolean write(ChunkMahou mahou, ValueOutput output) {
        output.store("lake_blocks", Codec.STRING.listOf(), mahou.getLakeBlocks().stream().map(p -> Long.toString(p.asLong())).toList());
        return true;
    }
}

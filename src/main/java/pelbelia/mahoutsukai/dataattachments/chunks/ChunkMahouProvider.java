package pelbelia.mahoutsukai.dataattachments.chunks;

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
        mahou.getLakeBlocks().addAll(input.read("lake_blocks", BlockPos.CODEC.listOf()).orElse(List.of()));
        return mahou;
    }

    @Override
    public boolean write(ChunkMahou mahou, ValueOutput output) {
        output.store("lake_blocks", BlockPos.CODEC.listOf(), List.copyOf(mahou.getLakeBlocks()));
        return true;
    }
}

// Stand-in for the game's level chunk, written for this project: a link of the chunk chain, carrying the
// chunk's data attachments.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess implements net.neoforged.neoforge.attachment.IAttachmentHolder {
    private final net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments = new net.neoforged.neoforge.attachment.AttachmentHolder.AsField(this);

    public LevelChunk(Level level, int x, int z) {
        super(level, x, z);
    }

    public Level getLevel() {
        return level;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        for (BlockPos pos : getBlockEntitiesPos()) out.put(pos, level.getBlockEntity(pos));
        return out;
    }

    @Override
    public net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments() {
        return attachments;
    }

}

package pelbelia.mahoutsukai.dataattachments.livingmahou;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

/**
 * The acting target is an entity id, which does not outlive a load, so nothing is saved.
 */
public class LivingMahouProvider implements IAttachmentSerializer<LivingMahou> {
    @Override
    public LivingMahou read(IAttachmentHolder holder, ValueInput input) {
        return new LivingMahou();
    }

    @Override
    public boolean write(LivingMahou attachment, ValueOutput output) {
        return false;
    }
}

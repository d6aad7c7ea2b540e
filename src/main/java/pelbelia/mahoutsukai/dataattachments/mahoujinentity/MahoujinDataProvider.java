/*
 * Adapts MahoujinData to the attachment serializer: read makes a fresh MahoujinData and write
 * passes the given one, each time handing all the field work to MahoujinDataStorage along with the
 * input or output.
 */
package pelbelia.mahoutsukai.dataattachments.mahoujinentity;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

public class MahoujinDataProvider implements IAttachmentSerializer<MahoujinData> {
    @Override
    public MahoujinData read(IAttachmentHolder holder, ValueInput input) {
        MahoujinData data = new MahoujinData();
        MahoujinDataStorage.read(data, input);
        return data;
    }

    @Override
    public boolean write(MahoujinData data, ValueOutput output) {
        MahoujinDataStorage.write(data, output);
        return true;
    }
}

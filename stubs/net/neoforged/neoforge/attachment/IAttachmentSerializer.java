// Stand-in for NeoForge's attachment serializer, written for this project: reads an attachment back from
// saved values and writes it; write answers false when there is nothing to save.
package net.neoforged.neoforge.attachment;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface IAttachmentSerializer<T> {
    T read(IAttachmentHolder holder, ValueInput input);

    boolean write(T attachment, ValueOutput output);
}

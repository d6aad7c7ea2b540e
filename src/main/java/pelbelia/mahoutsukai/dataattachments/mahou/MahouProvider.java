/*
 * Builds a default Mahou on read and hands it to MahouStorage.readNBT only when a "mahou" tag is
 * present; write always stores the tag that MahouStorage.writeNBT produces.
 */
package pelbelia.mahoutsukai.dataattachments.mahou;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

import pelbelia.mahoutsukai.capability.mahou.MahouStorage;

/**
 * Saves a player's Mahou through MahouStorage, as one tag under "mahou".
 */
public class MahouProvider implements IAttachmentSerializer<Mahou> {
    @Override
    public Mahou read(IAttachmentHolder holder, ValueInput input) {
        Mahou mahou = new Mahou();
        // With no saved tag, the player keeps Mahou's defaults, such as 100 of 100 mana.
        input.read("mahou", CompoundTag.CODEC).ifPresent(tag -> MahouStorage.readNBT(mahou, tag));
        return mahou;
    }

    @Override
    public boolean write(Mahou mahou, ValueOutput output) {
        // The result of writeNBT is cast to CompoundTag; any other tag type throws
        // ClassCastException.
        output.store("mahou", CompoundTag.CODEC, (CompoundTag) MahouStorage.writeNBT(mahou));
        return true;
    }
}

/*
 * Bridges SettingsMahou and the attachment store: read fills a newly built SettingsMahou through
 * SettingsMahouStorage.read, and write hands the instance to SettingsMahouStorage.write, then
 * reports true whatever was written.
 */
package pelbelia.mahoutsukai.dataattachments.settingsmahou;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

public class SettingsMahouProvider implements IAttachmentSerializer<SettingsMahou> {
    @Override
    public SettingsMahou read(IAttachmentHolder holder, ValueInput input) {
        SettingsMahou settings = new SettingsMahou();
        SettingsMahouStorage.read(settings, input);
        return settings;
    }

    @Override
    public boolean write(SettingsMahou settings, ValueOutput output) {
        SettingsMahouStorage.write(settings, output);
        return true;
    }
}

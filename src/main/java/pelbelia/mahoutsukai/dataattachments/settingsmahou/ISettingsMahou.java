/*
 * Declares the settings a holder keeps: integer lists keyed by spell ordinal, one design string
 * per design slot, the set of stored keys, and a way to copy all of these from another instance.
 */
package pelbelia.mahoutsukai.dataattachments.settingsmahou;

import java.util.List;
import java.util.Set;

public interface ISettingsMahou {
    List<Integer> getIntSettings(int spell);

    void setIntSettings(int spell, List<Integer> lst);

    Set<Integer> getIntSettingsKeySet();

    String circle(MahouSettings.DesignSetting slot);

    void setCircle(MahouSettings.DesignSetting slot, String design);

    void copyMahou(ISettingsMahou mahou);
}

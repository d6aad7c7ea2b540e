/*
 * Holds one holder's settings: a map from spell ordinal to integer list, seeded from the defaults,
 * and a map from design slot to design string, where an empty string means unset.
 */
package pelbelia.mahoutsukai.dataattachments.settingsmahou;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsMahou implements pelbelia.mahoutsukai.capability.settingsmahou.ISettingsMahou {


    public ConcurrentHashMap<Integer, List<Integer>> intsettings;

    private final Map<MahouSettings.DesignSetting, String> circles = new HashMap<>();

    @Override
    public String circle(MahouSettings.DesignSetting slot) {
        return circles.getOrDefault(slot, "");
    }

    @Override
    public void setCircle(MahouSettings.DesignSetting slot, String design) {
        // Removing on an empty string means circle() returns "" for both cleared and never-set
        // slots.
        if (design.isEmpty()) {
            circles.remove(slot);
        } else {
            circles.put(slot, design);
        }
    }


    public SettingsMahou() {
        this.intsettings = MahouSettings.getIntDefaults();

    }

    @Override
    public void setIntSettings(int spell, List<Integer> lst) {
        intsettings.put(spell,lst);
    }


    /**
     * Integer lists are reset to defaults before the null check. So a null source yields the
     * defaults but leaves design strings as they were. Only keys present in the defaults are
     * copied, and each takes the source's own list, which may be null.
     */
    @Override
    public void copyMahou(ISettingsMahou mahou) {
        this.intsettings = MahouSettings.getIntDefaults();
        if (mahou == null) return;
        for (MahouSettings.DesignSetting slot : MahouSettings.DESIGN_SETTINGS)
            setCircle(slot, mahou.circle(slot));
        // Replacing values for existing keys during this loop is allowed by ConcurrentHashMap's
        // weakly consistent iterators.
        for (Integer i : this.intsettings.keySet())
            this.setIntSettings(i, mahou.getIntSettings(i));
    }

    @Override
    public List<Integer> getIntSettings(int spell) {
        return intsettings.get(spell);
    }

    @Override
    public Set<Integer> getIntSettingsKeySet() {
        return intsettings.keySet();
    }

}

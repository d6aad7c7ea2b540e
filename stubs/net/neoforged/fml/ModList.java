// Stand-in for NeoForge's mod list, written for this project: only the mods the host loads are present.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>(Set.of("minecraft", "neoforge", "mahoutsukai"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public void setLoaded(String modId, boolean present) {
        if (present) loaded.add(modId); else loaded.remove(modId);
    }
}

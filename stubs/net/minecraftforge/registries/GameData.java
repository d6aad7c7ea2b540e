// Stand-in for Forge's registry data, written for this project: the prefix rule for registry names.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public class GameData {
    /** The namespace a name without one gets; Forge takes the active mod's, and "minecraft" outside of one. */
    public static String activeNamespace = "minecraft";

    public static ResourceLocation checkPrefix(String name, boolean warnOverrides) {
        int colon = name.indexOf(':');
        return colon < 0 ? new ResourceLocation(activeNamespace, name) : new ResourceLocation(name.substring(0, colon), name.substring(colon + 1));
    }
}

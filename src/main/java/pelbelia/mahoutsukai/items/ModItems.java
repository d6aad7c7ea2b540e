package pelbelia.mahoutsukai.items;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforge.registries.DeferredItem;

import pelbelia.mahoutsukai.items.catalysts.PowderedCatalyst;
import pelbelia.mahoutsukai.items.spells.SpellScroll;

/**
 * The items under the names the 1.12 files use: the same objects as item.ModItems, with the older
 * scroll names as aliases, and the catalysts by name.
 */
public class ModItems extends pelbelia.mahoutsukai.item.ModItems {
    public static final Map<String, PowderedCatalyst> catalystMap = new HashMap<>();

    public static final DeferredItem<SpellScroll> familiarsGardenScroll = familiarGardenScroll;
    public static final DeferredItem<SpellScroll> spatialDisorentiationScroll = spatialDisorientationScroll;
    public static final DeferredItem<SpellScroll> mysticStaffScroll = explosionStaffScroll;
    public static final DeferredItem<SpellScroll> deathCollectionScroll = deathCollectionEyesScroll;
}

package pelbelia.mahoutsukai.item.morgan;

import net.minecraft.world.item.ToolMaterial;

import pelbelia.mahoutsukai.item.GrowSwordItem;

/**
 * Caliburn's dark counterpart; it grows the same way.
 */
public class Morgan extends GrowSwordItem {
    public Morgan() {
        super(ToolMaterial.DIAMOND, new Properties().func_200917_a(1));
    }
}

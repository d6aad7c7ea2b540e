package pelbelia.mahoutsukai.item.caliburn;

import net.minecraft.world.item.ToolMaterial;

import pelbelia.mahoutsukai.item.GrowSwordItem;

/**
 * The sword drawn from the murky lake; its attack grows with the sword thrown in (see GrowSwordItem).
 */
public class Caliburn extends GrowSwordItem {
    public Caliburn() {
        super(ToolMaterial.DIAMOND, new Properties().func_200917_a(1));
    }
}

package pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation;

import net.minecraft.item.Item;

/**
 * The spatial disorientation staff. Its circle lives while the staff is in use.
 */
public class SpatialDisorientationStaff extends Item {
    public SpatialDisorientationStaff(Item.Properties properties) {
        super(properties);
    }
}

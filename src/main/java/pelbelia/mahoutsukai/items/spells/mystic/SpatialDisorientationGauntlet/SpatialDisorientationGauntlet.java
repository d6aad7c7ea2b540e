package pelbelia.mahoutsukai.items.spells.mystic.SpatialDisorientationGauntlet;

import pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation.SpatialDisorientationStaff;

/**
 * The spatial disorientation gauntlet: worn on the hand, it casts as the staff does.
 */
public class SpatialDisorientationGauntlet extends SpatialDisorientationStaff {
    public SpatialDisorientationGauntlet(net.minecraft.item.Item.Properties properties) {
        super(properties);
    }
}

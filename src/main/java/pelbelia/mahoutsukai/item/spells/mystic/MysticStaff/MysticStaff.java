package pelbelia.mahoutsukai.item.spells.mystic.MysticStaff;

import net.minecraft.world.item.Item;

/**
 * The explosion staff. Its circle lives while the staff is in use.
 */
public class MysticStaff extends net.minecraft.item.Item {
    public MysticStaff(Item.Properties properties) {
        super(properties);
    }

    /** The radius of the circle's beam in a frame (render2): the synced size, which moves a tick at a time. */
    public static float getBeamSize(pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity entity, float partialTicks) {
        return entity.getBeamSize();
    }
}

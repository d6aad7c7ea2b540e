package pelbelia.mahoutsukai.item.spells.mystic.MysticStaff;

import net.minecraft.world.item.Item;

/**
 * The explosion staff. Its circle lives while the staff is in use.
 */
public class MysticStaff extends net.minecraft.item.Item {
    public MysticStaff(Item.Properties properties) {
        super(properties);
    }
}

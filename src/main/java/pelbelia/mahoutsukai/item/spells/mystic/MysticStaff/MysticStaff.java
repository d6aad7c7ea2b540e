package pelbelia.mahoutsukai.item.spells.mystic.MysticStaff;

import net.minecraft.world.item.Item;

/**
 * The explosion staff. Its circle lives while the staff is in use.
 */
public class MysticStaff extends Item {
    public MysticStaff(Item.Properties properties) {
        super(properties);
    }
}

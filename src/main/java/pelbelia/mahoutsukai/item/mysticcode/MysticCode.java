package pelbelia.mahoutsukai.item.mysticcode;

import net.minecraft.world.item.Item;

/**
 * The mystic code: held in use, it keeps the spell cast from it going.
 */
public class MysticCode extends Item {
    public MysticCode(Item.Properties properties) {
        super(properties);
    }
}

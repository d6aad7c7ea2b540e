package pelbelia.mahoutsukai.item.attunedgems;

import net.minecraft.world.item.Item;

/**
 * A gem attuned to hold mana; spells draw on the gems in a player's inventory after the player's
 * own mana.
 */
public class AttunedGem extends net.minecraft.item.Item {
    public AttunedGem(Item.Properties properties) {
        super(properties);
    }
}

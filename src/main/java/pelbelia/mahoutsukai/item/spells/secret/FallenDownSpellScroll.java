package pelbelia.mahoutsukai.item.spells.secret;

import net.minecraft.item.Item;

/**
 * The Fallen Down scroll: held in use, it keeps the collapse going.
 */
public class FallenDownSpellScroll extends Item {
    public FallenDownSpellScroll(Item.Properties properties) {
        super(properties);
    }
}

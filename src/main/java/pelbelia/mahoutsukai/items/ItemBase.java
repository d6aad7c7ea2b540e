package pelbelia.mahoutsukai.items;

import net.minecraft.item.Item;

/**
 * Base of the mod's 1.12 items: the name is both the unlocalized and the registry name.
 */
public class ItemBase extends Item {
    protected String name;

    public ItemBase(String name) {
        this.name = name;
        this.func_77655_b(name);
        this.setRegistryName(name);
    }

    /** with the item's properties (its stack renderer). */
    public ItemBase(String name, net.minecraft.world.item.Item.Properties properties) {
        super(properties);
        this.name = name;
        this.func_77655_b(name);
        this.setRegistryName(name);
    }
}

package pelbelia.mahoutsukai.item.replica;

import net.minecraft.world.item.Item;

import pelbelia.mahoutsukai.item.ItemBase;

public class Replica extends net.minecraft.item.Item {
    public Replica() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1)));
    }
}

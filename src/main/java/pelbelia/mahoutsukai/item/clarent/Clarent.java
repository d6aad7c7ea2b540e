package pelbelia.mahoutsukai.item.clarent;

import net.minecraft.world.item.Item;

import pelbelia.mahoutsukai.item.ItemBase;

public class Clarent extends net.minecraft.item.Item {
    public Clarent() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1)));
    }
}

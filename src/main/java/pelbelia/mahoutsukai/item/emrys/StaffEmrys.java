package pelbelia.mahoutsukai.item.emrys;

import net.minecraft.world.item.Item;

import pelbelia.mahoutsukai.item.ItemBase;

public class StaffEmrys extends net.minecraft.item.Item {
    public StaffEmrys() {
        super(ItemBase.withRegisteredId(new Item.Properties().stacksTo(1)));
    }
}

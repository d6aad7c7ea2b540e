// Stand-in for the game's 1.12 item kind, written for this project: a hoe.
package net.minecraft.item;

public class ItemHoe extends Item {
    public ItemHoe(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

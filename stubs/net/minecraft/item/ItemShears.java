// Stand-in for the game's 1.12 item kind, written for this project: shears.
package net.minecraft.item;

public class ItemShears extends Item {
    public ItemShears(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

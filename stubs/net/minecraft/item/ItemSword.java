// Stand-in for the game's 1.12 item kind, written for this project: a sword.
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

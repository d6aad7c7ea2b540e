// Stand-in for the game's 1.16 sword item, written for this project: an item of the sword kind.
package net.minecraft.item;

public class SwordItem extends ItemSword {
    public SwordItem(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

// Stand-in for the game's 1.12 item kind, written for this project: a fishing rod.
package net.minecraft.item;

public class ItemFishingRod extends Item {
    public ItemFishingRod(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

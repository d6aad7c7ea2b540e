// Stand-in for the game's item, written for this project: the root of the item chain of every generation.
package net.minecraft.world.item;

public class Item {
    public Item(Item.Properties properties) {
    }

    public static class Properties {
    }
}

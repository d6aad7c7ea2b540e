// Stand-in for the game's 1.12 item kind, written for this project: a shield.
package net.minecraft.item;

public class ItemShield extends Item {
    public ItemShield(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

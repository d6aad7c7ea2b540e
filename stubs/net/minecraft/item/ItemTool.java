// Stand-in for the game's 1.12 item kind, written for this project: a digging tool.
package net.minecraft.item;

public class ItemTool extends Item {
    public ItemTool(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }
}

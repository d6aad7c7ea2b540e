// Stand-in for the game's 1.16 item entity, written for this project: the most derived link of the item entity
// chain.
package net.minecraft.entity.item;

import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class ItemEntity extends EntityItem {
    public ItemEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemEntity(World world, double x, double y, double z, net.minecraft.item.ItemStack stack) {
        super(world, x, y, z, stack);
    }
}

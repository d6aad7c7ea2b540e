// Stand-in for the game's 1.12 item entity, written for this project: the 1.12 link of the item entity chain.
package net.minecraft.entity.item;

import net.minecraft.world.level.Level;

public class EntityItem extends net.minecraft.world.entity.item.ItemEntity {
    public EntityItem(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public EntityItem(Level level, double x, double y, double z, net.minecraft.world.item.ItemStack stack) {
        super(level, x, y, z, stack);
    }

    public net.minecraft.item.ItemStack func_92059_d() {
        return (net.minecraft.item.ItemStack) getItem();
    }
}

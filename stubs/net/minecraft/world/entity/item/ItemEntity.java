// Stand-in for the game's item entity, written for this project: a stack lying in the level; the root of the
// item entity chain (1.16 ItemEntity).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends net.minecraft.entity.Entity {
    private ItemStack stack = ItemStack.EMPTY;

    public ItemEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.stack = stack;
    }

    public ItemStack getItem() {
        return stack;
    }

    public void setItem(ItemStack stack) {
        this.stack = stack;
    }

    // who threw the item
    private java.util.UUID thrower;

    public void setThrower(net.minecraft.world.entity.Entity entity) {
        thrower = entity == null ? null : entity.getUUID();
    }

    public java.util.UUID func_200214_m() {
        return thrower;
    }
}

// Stand-in for the game's 1.12 ender chest inventory, written for this project: 27 slots a player carries.
package net.minecraft.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.item.ItemStack;

public class InventoryEnderChest implements IInventory {
    private final NonNullList<ItemStack> stacks = NonNullList.withSize(27, ItemStack.field_190927_a);

    @Override
    public int func_70302_i_() {
        return stacks.size();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return stacks.get(index);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        stacks.set(index, stack);
    }
}

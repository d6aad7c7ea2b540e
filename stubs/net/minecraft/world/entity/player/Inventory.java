// Stand-in for the game's player inventory, written for this project: the root of the inventory chain (1.16
// PlayerInventory). The main slots and the selected slot are the fields old code reads.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player player;
    public final NonNullList<net.minecraft.item.ItemStack> field_70462_a = NonNullList.withSize(36, net.minecraft.item.ItemStack.field_190927_a);
    public final NonNullList<net.minecraft.item.ItemStack> field_70460_b = NonNullList.withSize(4, net.minecraft.item.ItemStack.field_190927_a);
    public final NonNullList<net.minecraft.item.ItemStack> field_184439_c = NonNullList.withSize(1, net.minecraft.item.ItemStack.field_190927_a);
    public int field_70461_c;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return field_70462_a.get(field_70461_c);
    }

    public ItemStack getItem(int slot) {
        return field_70462_a.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        field_70462_a.set(slot, old(stack));
    }

    /** The stack as the most derived link; another generation's stack is copied. */
    static net.minecraft.item.ItemStack old(ItemStack stack) {
        return stack instanceof net.minecraft.item.ItemStack s ? s : (net.minecraft.item.ItemStack) stack.copy();
    }

    /** Puts the stack into matching stacks first, then into empty slots; what fits leaves the given stack. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < field_70462_a.size() && !stack.isEmpty(); i++) {
            ItemStack slot = field_70462_a.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < field_70462_a.size() && !stack.isEmpty(); i++) {
            if (field_70462_a.get(i).isEmpty()) {
                field_70462_a.set(i, old(stack.copy()));
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}

// Stand-in for the game's player inventory, written for this project: the root of the inventory chain (1.16
// PlayerInventory). The main slots and the selected slot are the fields old code reads.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player player;
    // items2: the old names see the lists as lists of old stacks (stacks are made as the most derived link)
    public final NonNullList<net.minecraft.item.ItemStack> field_70462_a = NonNullList.withSize(36, (net.minecraft.item.ItemStack) ItemStack.EMPTY);
    public final NonNullList<net.minecraft.item.ItemStack> field_184439_c = NonNullList.withSize(1, (net.minecraft.item.ItemStack) ItemStack.EMPTY);
    public int field_70461_c;
    // mana2: the lists under their newer names, and the armour slots
    public final NonNullList<net.minecraft.item.ItemStack> field_70460_b = NonNullList.withSize(4, (net.minecraft.item.ItemStack) ItemStack.EMPTY);
    public final NonNullList<ItemStack> items = view(field_70462_a);
    public final NonNullList<ItemStack> armor = view(field_70460_b);
    public final NonNullList<ItemStack> offhand = view(field_184439_c);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static NonNullList<ItemStack> view(NonNullList<? extends ItemStack> list) {
        return (NonNullList) list;
    }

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
        items.set(slot, stack);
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
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}

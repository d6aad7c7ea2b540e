// Stand-in for the game's player inventory, written for this project: the root of the inventory chain (1.16
// PlayerInventory). The main slots and the selected slot are the fields old code reads.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player player;
    public final Slots field_70462_a = new Slots(36);
    public final Slots field_70460_b = new Slots(4);
    public final Slots field_184439_c = new Slots(1);
    public int field_70461_c;
    // the lists under their newer names, and the armour slots
    public final NonNullList<ItemStack> items = field_70462_a.plain();
    public final NonNullList<ItemStack> armor = field_70460_b.plain();
    public final NonNullList<ItemStack> offhand = field_184439_c.plain();

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * A fixed row of slots. Old code reads its stacks as the most derived link: a stack of another
     * generation is replaced, where it lies, by one of that class sharing its state.
     */
    public static class Slots extends net.minecraft.util.NonNullList<ItemStack> {
        private final java.util.List<ItemStack> backing;

        Slots(int size) {
            this(java.util.Arrays.asList(filled(size)));
        }

        private Slots(java.util.List<ItemStack> backing) {
            super(backing, ItemStack.EMPTY);
            this.backing = backing;
        }

        /** The same slots, read as they are. */
        NonNullList<ItemStack> plain() {
            return new net.minecraft.util.NonNullList<>(backing, ItemStack.EMPTY);
        }

        private static ItemStack[] filled(int size) {
            ItemStack[] stacks = new ItemStack[size];
            java.util.Arrays.fill(stacks, ItemStack.EMPTY);
            return stacks;
        }

        @Override
        public net.minecraft.item.ItemStack get(int index) {
            ItemStack stack = super.get(index);
            if (stack instanceof net.minecraft.item.ItemStack old) return old;
            net.minecraft.item.ItemStack old = old(stack);
            set(index, old);
            return old;
        }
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

    public static net.minecraft.item.ItemStack old(ItemStack stack) {
        return ItemStack.asOld(stack);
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

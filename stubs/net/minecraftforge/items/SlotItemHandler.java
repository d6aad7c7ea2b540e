// Stand-in for Forge's item handler slot, written for this project: a container slot over a handler's slot.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(EMPTY, index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    private static final IInventory EMPTY = new IInventory() {
        public int func_70302_i_() {
            return 0;
        }

        public ItemStack func_70301_a(int i) {
            return ItemStack.field_190927_a;
        }

        public void func_70299_a(int i, ItemStack stack) {
        }
    };

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public ItemStack func_75211_c() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void func_75215_d(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        func_75218_e();
    }

    @Override
    public int func_178170_b(ItemStack stack) {
        // Forge simulates inserting a full stack into the emptied slot, so items the handler
        // refuses count; this stub just takes the smaller cap.
        return Math.min(itemHandler.getSlotLimit(index), stack.getMaxStackSize());
    }

    @Override
    public ItemStack func_75209_a(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}

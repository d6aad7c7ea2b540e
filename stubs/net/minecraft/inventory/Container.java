// Stand-in for the game's 1.12 container, written for this project: the slots a screen shows and the
// merge of a stack into a run of slots.
package net.minecraft.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container extends net.minecraft.world.inventory.AbstractContainerMenu {
    public final NonNullList<ItemStack> field_75153_a = NonNullList.create();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** Keeps a copy of each slot's stack as the last one sent; a listener would be sent the changed ones. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) field_75153_a.set(i, now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l());
        }
    }

    /** Moves the stack into slots start..end-1 (from the end when reverse): first onto equal stacks, then into empty slots. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                ItemStack there = slot.func_75211_c();
                if (!there.func_190926_b() && ItemStack.isSameItemSameComponents(there, stack)) {
                    int room = Math.min(slot.func_178170_b(stack), stack.getMaxStackSize()) - there.func_190916_E();
                    if (room > 0) {
                        int n = Math.min(room, stack.func_190916_E());
                        there.grow(n);
                        stack.func_190918_g(n);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            if (!slot.func_75216_d() && slot.func_75214_a(stack)) {
                int n = Math.min(slot.func_178170_b(stack), stack.func_190916_E());
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(n);
                stack.func_190918_g(n);
                slot.func_75215_d(put);
                moved = true;
                break;
            }
        }
        return moved;
    }
}

// Stand-in for the game's container menu, written for this project: the root of the menu chain
// (AbstractContainerMenu <- 1.12 Container); it holds the slots a container screen shows, the stack the
// cursor carries and the clicks on its slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<net.minecraft.inventory.Slot> field_75151_b = new ArrayList<>();
    private ItemStack carried = ItemStack.field_190927_a;

    /** The shift-click hook (quickMoveStack): moves the slot's stack elsewhere in the menu; here, nowhere. */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return ItemStack.field_190927_a;
    }

    /** The menu closes: what the cursor carries goes back into the player's inventory, and what does not fit falls at its feet. */
    public void removed(EntityPlayer player) {
        if (!carried.isEmpty()) player.getInventory().add(carried);
        if (!carried.isEmpty()) player.level().addFreshEntity(new net.minecraft.entity.item.ItemEntity((net.minecraft.world.World) player.level(),
                player.getX(), player.getY(), player.getZ(), carried));
        carried = ItemStack.field_190927_a;
    }

    /** A click on a slot: with shift, the menu's quick move of its stack; else the cursor takes up the slot's stack, or puts down
     * what it carries as far as the slot takes it (onto an empty slot or the same item), or swaps it for a different stack. */
    public void clicked(int index, boolean quickMove, EntityPlayer player) {
        Slot slot = field_75151_b.get(index);
        ItemStack there = slot.func_75211_c();
        if (quickMove) func_82846_b(player, index);
        else if (carried.isEmpty()) carried = slot.func_75209_a(there.getCount());
        else if (!slot.func_75214_a(carried)) return;
        else if (there.isEmpty() || ItemStack.isSameItemSameComponents(there, carried)) {
            int n = Math.min(carried.getCount(), slot.func_178170_b(carried) - there.getCount());
            ItemStack put = carried.func_77946_l();
            put.setCount(there.getCount() + n);
            carried.shrink(n);
            slot.func_75215_d(put);
        } else if (carried.getCount() <= slot.func_178170_b(carried)) {
            slot.func_75215_d(carried);
            carried = there;
        }
    }
}

// Stand-in for the game's container contents component, written for this project: the stacks a container
// item (a shulker box, say) carries, one per slot.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<? extends ItemStack> items) {
        return new ItemContainerContents(new ArrayList<>(items));
    }

    public int getSlots() {
        return items.size();
    }

    public ItemStack getStackInSlot(int slot) {
        return items.get(slot);
    }
}

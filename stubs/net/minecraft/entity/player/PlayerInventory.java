// Stand-in for the game's 1.16 player inventory, written for this project: the most derived link.
package net.minecraft.entity.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class PlayerInventory extends Inventory implements net.minecraft.inventory.IInventory {
    public PlayerInventory(Player player) {
        super(player);
    }

    // the main slots as a 1.12 inventory
    @Override
    public int func_70302_i_() {
        return field_70462_a.size();
    }

    @Override
    public net.minecraft.item.ItemStack func_70301_a(int index) {
        return field_70462_a.get(index);
    }

    @Override
    public void func_70299_a(int index, net.minecraft.item.ItemStack stack) {
        field_70462_a.set(index, stack);
    }

    /** Takes the very stack out of whichever slot holds it. */
    public void func_184437_d(net.minecraft.item.ItemStack stack) {
        for (java.util.List<net.minecraft.world.item.ItemStack> list : java.util.List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) if (list.get(i) == stack) list.set(i, net.minecraft.world.item.ItemStack.EMPTY);
        }
    }
}

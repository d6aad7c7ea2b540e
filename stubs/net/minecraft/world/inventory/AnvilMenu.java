// Stand-in for the game's anvil menu, written for this project: two inputs and the output they give; two
// worn stacks of one item repair into one, unless a listener of AnvilUpdateEvent cancels.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class AnvilMenu {
    private ItemStack result = ItemStack.EMPTY;

    public void setInputs(ItemStack left, ItemStack right) {
        result = ItemStack.EMPTY;
        if (left.isEmpty() || NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right)).isCanceled()) return;
        int max = left.getMaxDamage();
        if (right.getItem() == left.getItem() && max > 0 && left.getDamageValue() > 0) {
            result = left.copy();
            result.setDamageValue(Math.max(0, left.getDamageValue() - (max - right.getDamageValue() + max * 12 / 100)));
        }
    }

    public ItemStack getResult() {
        return result;
    }
}

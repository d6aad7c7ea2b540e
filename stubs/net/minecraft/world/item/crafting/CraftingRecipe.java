// Stand-in for the game's crafting recipe, written for this project: what stays in the grid after crafting.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public interface CraftingRecipe {
    /** Each grid stack's item names its remainder; an item without one leaves the slot empty. */
    static List<ItemStack> defaultCraftingReminder(CraftingInput input) {
        List<ItemStack> remainders = new ArrayList<>();
        for (ItemStack stack : input.items()) {
            ItemStackTemplate template = stack.isEmpty() ? null : stack.getItem().getCraftingRemainder(stack);
            remainders.add(template == null ? ItemStack.EMPTY : template.create());
        }
        return remainders;
    }
}

// Stand-in for the game's item stack template, written for this project: an item holder, a count and
// component changes, from which stacks are made. The holder may resolve later than the template is made.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;

public record ItemStackTemplate(Holder<Item> item, int count, DataComponentPatch components) {
    public ItemStackTemplate(Holder<Item> item) {
        this(item, 1, DataComponentPatch.EMPTY);
    }

    public ItemStackTemplate withCount(int count) {
        return new ItemStackTemplate(item, count, components);
    }

    public ItemStack create() {
        ItemStack stack = new net.minecraft.item.ItemStack(item.value(), count);
        stack.applyComponents(components);
        return stack;
    }
}

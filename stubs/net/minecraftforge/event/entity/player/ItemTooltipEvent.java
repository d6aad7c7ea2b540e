// Stand-in for Forge's tooltip event (1.12 and 1.16), written for this project: the lines of a stack's tooltip,
// which handlers may add to (1.12 handlers add text, 1.16 handlers components, so the list is untyped).
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack stack;
    @SuppressWarnings("rawtypes")
    private final List toolTip;

    @SuppressWarnings("rawtypes")
    public ItemTooltipEvent(ItemStack stack, List toolTip) {
        this.stack = stack;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    @SuppressWarnings("rawtypes")
    public List getToolTip() {
        return toolTip;
    }
}

package pelbelia.mahoutsukai.tile;

import net.minecraft.world.item.ItemStack;

/**
 * A circle whose pickup gives a scroll; a new stack on each call.
 */
public interface ScrollGiver {
    ItemStack getItemToGive();
}

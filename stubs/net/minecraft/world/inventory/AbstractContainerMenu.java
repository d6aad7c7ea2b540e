// Stand-in for the game's container menu, written for this project: the root of the menu chain
// (AbstractContainerMenu <- 1.12 Container); it holds the slots a container screen shows.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<net.minecraft.inventory.Slot> field_75151_b = new ArrayList<>();
}

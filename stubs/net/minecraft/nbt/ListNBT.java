// Stand-in for the game's list tag of the 1.16 generation, written for this project: a link of the list chain.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListNBT extends ListTag {
    public ListNBT() {
        this(new ArrayList<>());
    }

    ListNBT(List<Tag> list) {
        super(list);
    }
}

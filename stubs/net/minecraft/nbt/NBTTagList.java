// Stand-in for the game's list tag of the 1.12 generation, written for this project: the most derived link of
// the list chain, the class every list is made as.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends ListNBT {
    public NBTTagList() {
        this(new ArrayList<>());
    }

    NBTTagList(List<Tag> list) {
        super(list);
    }
}

// Stand-in for the game's compound tag of the 1.12 generation, written for this project: the most derived link
// of the compound chain, the class every compound is made as.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends CompoundNBT {
    public NBTTagCompound() {
        this(new HashMap<>());
    }

    NBTTagCompound(Map<String, Tag> tags) {
        super(tags);
    }
}

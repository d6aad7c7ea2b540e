// Stand-in for the game's compound tag of the 1.16 generation, written for this project: a link of the
// compound chain; every member lives on the root (CompoundTag).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundNBT extends CompoundTag {
    public CompoundNBT() {
        this(new HashMap<>());
    }

    CompoundNBT(Map<String, Tag> tags) {
        super(tags);
    }
}

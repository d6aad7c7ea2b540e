// Stand-in for the game's entity of the 1.12 and 1.16 generations, written for this project: a link of the
// entity chain, so that an old entity is also a new one and the newer calls reach the older overrides.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class Entity extends net.minecraft.world.entity.Entity {
    protected Entity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    // blocks: the UUID under its old name
    public java.util.UUID func_110124_au() {
        return getUUID();
    }

    public boolean func_226273_bm_() {
        return isShiftKeyDown();
    }
}

// Stand-in for the game's 1.12 ageable mob, written for this project: a link of the entity chain
// (AgeableMob <- EntityAgeable <- AgeableEntity); such a mob makes its own offspring.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public abstract class EntityAgeable extends net.minecraft.world.entity.AgeableMob {
    protected EntityAgeable(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    public abstract EntityAgeable func_90011_a(EntityAgeable partner);
}

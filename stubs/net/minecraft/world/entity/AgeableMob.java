// Stand-in for the game's ageable mob, written for this project: a link of the entity chain; such a mob makes
// its own offspring.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends net.minecraft.entity.CreatureEntity {
    protected AgeableMob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);
}

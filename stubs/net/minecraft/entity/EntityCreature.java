// Stand-in for the game's 1.12 creature, written for this project: a link of the entity chain
// (PathfinderMob <- EntityCreature <- CreatureEntity).
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class EntityCreature extends net.minecraft.world.entity.PathfinderMob {
    protected EntityCreature(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }
}

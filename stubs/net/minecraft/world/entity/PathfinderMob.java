// Stand-in for the game's pathfinding mob, written for this project: a link of the entity chain.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends net.minecraft.entity.MobEntity {
    protected PathfinderMob(EntityType<?> type, Level level) {
        super(type, level);
    }
}

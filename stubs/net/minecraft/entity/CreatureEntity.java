// Stand-in for the game's 1.16 creature, written for this project: a link of the entity chain.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class CreatureEntity extends EntityCreature {
    protected CreatureEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }
}

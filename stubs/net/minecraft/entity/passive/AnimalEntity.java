// Stand-in for the game's 1.16 animal, written for this project: a link of the entity chain.
package net.minecraft.entity.passive;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AnimalEntity extends Animal {
    protected AnimalEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }
}

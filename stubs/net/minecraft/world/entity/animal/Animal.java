// Stand-in for the game's animal, written for this project: a link of the entity chain.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Animal extends net.minecraft.entity.AgeableEntity {
    protected Animal(EntityType<?> type, Level level) {
        super(type, level);
    }
}

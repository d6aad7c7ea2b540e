// Stand-in for the game's 1.12 animal, written for this project: a link of the entity chain
// (Animal <- EntityAnimal <- AnimalEntity); a 1.12 animal makes its offspring by its 1.12 hook.
package net.minecraft.entity.passive;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.server.ServerWorld;

public abstract class EntityAnimal extends Animal {
    protected EntityAnimal(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    /** A 1.12 animal, which has no type. */
    public EntityAnimal(World world) {
        this(null, world);
    }

    @Override
    public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity partner) {
        return (AgeableEntity) func_90011_a(partner);
    }

    @Override
    public abstract EntityAgeable func_90011_a(EntityAgeable partner);

    @Override
    public boolean canMate(Animal other) {
        return other instanceof EntityAnimal animal && func_70878_b(animal);
    }

    public boolean func_70878_b(EntityAnimal other) {
        return super.canMate(other);
    }
}

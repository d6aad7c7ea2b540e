// Stand-in for the game's 1.16 ageable mob, written for this project: a link of the entity chain.
package net.minecraft.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.server.ServerWorld;

/**
 * Unlike the game's 1.16 class, which extends CreatureEntity, this one extends EntityAgeable.
 */
public abstract class AgeableEntity extends EntityAgeable {
    protected AgeableEntity(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return func_241840_a((ServerWorld) level, (AgeableEntity) partner);
    }

    public abstract AgeableEntity func_241840_a(ServerWorld world, AgeableEntity partner);

    @Override
    public EntityAgeable func_90011_a(EntityAgeable partner) {
        return func_241840_a((ServerWorld) level(), (AgeableEntity) partner);
    }
}

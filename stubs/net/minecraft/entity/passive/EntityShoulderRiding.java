// Stand-in for the game's 1.12 shoulder-riding tameable, written for this project: a link of the entity chain.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityShoulderRiding extends EntityTameable {
    public EntityShoulderRiding(World world) {
        super(world);
    }

    protected EntityShoulderRiding(net.minecraft.world.entity.EntityType<?> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }
}

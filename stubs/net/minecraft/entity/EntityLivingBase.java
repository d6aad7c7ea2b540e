// Stand-in for the game's 1.12 living entity, written for this project: a link of the entity chain.
package net.minecraft.entity;

import net.minecraft.world.level.Level;

public class EntityLivingBase extends net.minecraft.world.entity.LivingEntity {
    protected EntityLivingBase(net.minecraft.world.entity.EntityType<?> type, Level level) {
        super(type, level);
    }
}

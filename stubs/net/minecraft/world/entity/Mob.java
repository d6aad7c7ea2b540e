// Stand-in for the game's mob, written for this project: a link of the entity chain (1.16 LivingEntity <- Mob
// <- MobEntity); a living entity with a target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends net.minecraft.entity.LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}

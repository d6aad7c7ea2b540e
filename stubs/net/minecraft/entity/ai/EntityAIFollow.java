// Stand-in for the game's 1.12 follow task, written for this project: a mob goes after the nearest other mob
// within the area size and stops once it is within the stop distance.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAIFollow extends EntityAIBase {
    private final EntityLiving mob;
    private final double speed;
    private final float stopDistance;
    private final float areaSize;
    private EntityLiving followed;

    public EntityAIFollow(EntityLiving mob, double speed, float stopDistance, float areaSize) {
        this.mob = mob;
        this.speed = speed;
        this.stopDistance = stopDistance;
        this.areaSize = areaSize;
    }

    @Override
    public boolean func_75250_a() {
        followed = null;
        for (EntityLiving e : mob.field_70170_p.getEntitiesOfClass(EntityLiving.class, mob.getBoundingBox().inflate(areaSize))) {
            if (e != mob && (followed == null || mob.distanceToSqr(e) < mob.distanceToSqr(followed))) followed = e;
        }
        return followed != null && mob.distanceToSqr(followed) > stopDistance * stopDistance;
    }

    @Override
    public boolean func_75253_b() {
        return followed.isAlive() && mob.distanceToSqr(followed) > stopDistance * stopDistance;
    }

    @Override
    public void func_75246_d() {
        mob.getNavigation().moveTo(followed.field_70165_t, followed.field_70163_u, followed.field_70161_v, speed);
    }

    @Override
    public void func_75251_c() {
        mob.getNavigation().stop();
    }
}

// Stand-in for the game's 1.12 watch task, written for this project: a mob turns to face the nearest entity of
// the given kind within the given distance.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class EntityAIWatchClosest extends EntityAIBase {
    private final EntityLiving mob;
    private final Class<? extends Entity> watched;
    private final float distance;
    private Entity target;

    public EntityAIWatchClosest(EntityLiving mob, Class<? extends Entity> watched, float distance) {
        this.mob = mob;
        this.watched = watched;
        this.distance = distance;
    }

    @Override
    public boolean func_75250_a() {
        AABB box = mob.getBoundingBox().inflate(distance);
        target = null;
        for (Entity e : mob.field_70170_p.getEntitiesOfClass(watched, box)) {
            if (e != mob && mob.distanceToSqr(e) <= distance * distance && (target == null || mob.distanceToSqr(e) < mob.distanceToSqr(target))) target = e;
        }
        return target != null;
    }

    @Override
    public void func_75246_d() {
        double dx = target.field_70165_t - mob.field_70165_t, dz = target.field_70161_v - mob.field_70161_v;
        mob.setYRot((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }
}

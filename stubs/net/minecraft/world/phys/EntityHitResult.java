// Stand-in for the game's entity hit, written for this project: the entity hit and the point hit.
package net.minecraft.world.phys;

import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.entity.Entity;

public class EntityHitResult extends RayTraceResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 location) {
        super(HitResult.Type.ENTITY, location);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}

// Stand-in for the game's 1.16 entity ray trace result, written for this project: the most derived link of
// the entity hit chain (EntityHitResult <- EntityRayTraceResult).
package net.minecraft.util.math;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityRayTraceResult extends net.minecraft.world.phys.EntityHitResult {
    public EntityRayTraceResult(Entity entity, Vec3 location) {
        super(entity, location);
    }

    public net.minecraft.entity.Entity func_216348_a() {
        return (net.minecraft.entity.Entity) getEntity();
    }
}

/*
 * Default Sable proxy that reports Sable as not loaded and returns neutral values: no vehicle, the
 * entity's own position, clearance granted, no block entities, no surface, and identity coordinate
 * conversions. `SableIntegration` calls the other methods only after `isLoaded` returns true, so
 * these values act as inert defaults.
 */
package pelbelia.mahoutsukai.integration.sable;

import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class SableProxy {
    /**
     * Returning false switches every `SableIntegration` query to its plain-world fallback.
     */
    boolean isLoaded() { return false; }
    UUID vehicleId(Level level, BlockPos anchor) { return null; }
    Vec3 savedPosition(Entity entity) { return entity.position(); }
    boolean hasVehicleClearance(Entity entity, AABB box) { return true; }

    Set<BlockPos> nearbyBlockEntities(Level level, BlockPos center, int radius,
                                      Class<? extends BlockEntity> blockEntityClass) { return Set.of(); }

    SableIntegration.Surface findSurface(Entity entity, Vec3 center, Vec3 preferredLook, Predicate<BlockPos> canStand) {
        return null;
    }

    boolean isOnVehicle(Level level, BlockPos anchor) { return false; }
    Vec3 toWorldPosition(Level level, Vec3 anchor) { return anchor; }
    Vec3 toLocalPosition(Level level, BlockPos anchor, Vec3 world) { return world; }
    Vec3 toLocalDirection(Level level, BlockPos anchor, Vec3 world, Vec3 direction) { return direction; }
}

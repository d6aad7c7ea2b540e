// Stand-in for the game's ray trace result, written for this project: the root of the hit result chain
// (HitResult <- RayTraceResult <- BlockHitResult <- BlockRayTraceResult, and EntityHitResult). Keeps the
// kind of hit and the point hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    private final Type type;
    private final Vec3 location;

    protected HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}

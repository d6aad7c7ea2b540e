// Stand-in for the game's ray trace result of the 1.12 and 1.16 generations, written for this project: a
// link of the hit result chain; the 1.12 kind field mirrors the root's kind.
package net.minecraft.util.math;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class RayTraceResult extends HitResult {
    public final Type field_72313_a;

    protected RayTraceResult(HitResult.Type type, Vec3 location) {
        super(type, location);
        this.field_72313_a = Type.values()[type.ordinal()];
    }

    /** The block hit, or null when no block was hit. */
    public BlockPos func_178782_a() {
        return this instanceof BlockHitResult b ? (BlockPos) b.getBlockPos() : null;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}

// Stand-in for the game's block hit, written for this project: the block and face hit, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.math.RayTraceResult;

public class BlockHitResult extends RayTraceResult {
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean miss) {
        super(miss ? HitResult.Type.MISS : HitResult.Type.BLOCK, location);
        this.direction = direction;
        this.blockPos = new net.minecraft.util.math.BlockPos(blockPos.getX(), blockPos.getY(), blockPos.getZ());
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }
}

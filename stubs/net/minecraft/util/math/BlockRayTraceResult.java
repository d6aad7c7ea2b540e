// Stand-in for the game's block hit of the 1.16 generation, written for this project: the most derived link
// of the block hit chain, the class every block hit is made as.
package net.minecraft.util.math;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockRayTraceResult extends BlockHitResult {
    public BlockRayTraceResult(Vec3 location, Direction direction, net.minecraft.core.BlockPos blockPos, boolean miss) {
        super(location, direction, blockPos, miss);
    }
}

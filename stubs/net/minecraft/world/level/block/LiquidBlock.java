// Stand-in for the game's liquid block, written for this project: a link of the block chain below the 1.16 block
// (Block <- LiquidBlock <- 1.16 FlowingFluidBlock); the block form of a flowing fluid. Its state 0 is the source,
// states 1 to 7 the flowing fluid ever farther from it. A placed state asks for a tick after its fluid's tick delay;
// on that tick the fluid falls into the air below, or else spreads one step into the air beside it. It flows
// toward the neighbours it has spread farther into.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LiquidBlock extends net.minecraft.block.Block {
    private static final int MAX_LEVEL = 7;
    private final Supplier<? extends FlowingFluid> fluid;
    private final BlockState[] states = new BlockState[MAX_LEVEL + 1];

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
        states[0] = defaultBlockState();
        for (int i = 1; i <= MAX_LEVEL; i++) states[i] = new net.minecraft.block.BlockState(this);
    }

    public FlowingFluid getFluid() {
        return fluid.get();
    }

    /** 0 for the source, else how many steps the fluid has flowed. */
    public int getFluidLevel(BlockState state) {
        for (int i = 0; i <= MAX_LEVEL; i++) if (states[i] == state) return i;
        return 0;
    }

    public BlockState stateOfLevel(int level) {
        return states[level];
    }

    /** The way the fluid flows at the position: the sum of the sides weighted by how much farther it has spread there, of length 1 (none where it lies level). */
    public Vec3 getFlow(Level level, BlockPos pos) {
        int here = getFluidLevel(level.getBlockState(pos));
        double x = 0, z = 0;
        for (int[] d : new int[][]{{0, -1}, {0, 1}, {-1, 0}, {1, 0}}) {
            BlockState side = level.getBlockState(pos.offset(d[0], 0, d[1]));
            if (side.getBlock() != this) continue;
            x += d[0] * (getFluidLevel(side) - here);
            z += d[1] * (getFluidLevel(side) - here);
        }
        return new Vec3(x, 0, z).normalize();
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.onPlace(state, level, pos, oldState, moving);
        if (level.isClientSide()) return;
        FlowingFluid type = getFluidLevel(state) == 0 ? getFluid() : (FlowingFluid) getFluid().getFlowing();
        level.scheduleTick(pos, this, type.m_6718_(level));
    }

    @Override
    public void tick(BlockState state, Level level, BlockPos pos) {
        BlockPos below = pos.below();
        if (level.getBlockState(below).isAir()) {
            level.setBlockAndUpdate(below, states[1]);
            return;
        }
        int next = getFluidLevel(state) + 1;
        if (next > MAX_LEVEL) return;
        for (int[] d : new int[][]{{0, -1}, {0, 1}, {-1, 0}, {1, 0}}) {
            BlockPos side = pos.offset(d[0], 0, d[1]);
            if (level.getBlockState(side).isAir()) level.setBlockAndUpdate(side, states[next]);
        }
    }
}

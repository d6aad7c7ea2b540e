// Stand-in for the game's liquid block, written for this project: a link of the block chain below the 1.16 block
// (Block <- LiquidBlock <- 1.16 FlowingFluidBlock); the block form of a flowing fluid, with no collision.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.fluid.FlowingFluid;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LiquidBlock extends net.minecraft.block.Block {
    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(properties.noCollission().liquid());
        this.fluid = fluid;
    }

    public FlowingFluid getFluid() {
        return fluid.get();
    }
}

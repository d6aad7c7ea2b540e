// Stand-in for the game's 1.16 flowing fluid block, written for this project: the 1.16 name of the liquid block.
package net.minecraft.block;

import java.util.function.Supplier;

import net.minecraft.fluid.FlowingFluid;

public class FlowingFluidBlock extends net.minecraft.world.level.block.LiquidBlock {
    public FlowingFluidBlock(Supplier<? extends FlowingFluid> fluid, AbstractBlock.Properties properties) {
        super(fluid, properties);
    }
}

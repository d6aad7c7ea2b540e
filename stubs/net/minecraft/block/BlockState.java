// Stand-in for the game's 1.16 block state, written for this project: the most derived link of the state chain.
package net.minecraft.block;

public class BlockState extends net.minecraft.world.level.block.state.BlockState implements net.minecraft.block.state.IBlockState {
    public BlockState(net.minecraft.world.level.block.Block block) {
        super(block);
    }

    public net.minecraft.block.material.Material func_185904_a() {
        return getBlock().material();
    }

    // air, and whether the state may stand here (fire needs a block below it)
    public boolean func_196958_f() {
        return isAir();
    }

    public boolean func_196955_c(net.minecraft.world.level.Level world, net.minecraft.core.BlockPos pos) {
        return getBlock() != Blocks.field_150480_ab || !world.getBlockState(pos.below()).isAir();
    }

    public Block func_177230_c() {
        return (Block) getBlock();
    }
}

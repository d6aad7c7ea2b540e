// Stand-in for the game's 1.16 falling block, written for this project: what a falling block passes through.
package net.minecraft.block;

public class FallingBlock extends Block {
    public FallingBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean func_185759_i(net.minecraft.world.level.block.state.BlockState state) {
        return state.isAir() || state.canBeReplaced();
    }
}

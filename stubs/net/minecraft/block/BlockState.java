// Stand-in for the game's 1.16 block state, written for this project: the most derived link of the state chain.
package net.minecraft.block;

public class BlockState extends net.minecraft.world.level.block.state.BlockState {
    public BlockState(net.minecraft.world.level.block.Block block) {
        super(block);
    }

    public net.minecraft.world.level.block.Block func_177230_c() {
        return getBlock();
    }
}

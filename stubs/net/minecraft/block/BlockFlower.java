// Stand-in for the game's 1.12 flower block class, written for this project: a kind of block.
package net.minecraft.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockFlower extends Block {
    public BlockFlower(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

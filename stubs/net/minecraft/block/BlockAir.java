// Stand-in for the game's 1.12 air block class, written for this project: a kind of block.
package net.minecraft.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockAir extends Block {
    public BlockAir(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

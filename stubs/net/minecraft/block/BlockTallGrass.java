// Stand-in for the game's 1.12 tall grass block class, written for this project: a kind of block.
package net.minecraft.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockTallGrass extends Block {
    public BlockTallGrass(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

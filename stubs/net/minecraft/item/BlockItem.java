// Stand-in for the game's 1.16 block item, written for this project: a link of the block item chain.
package net.minecraft.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends net.minecraft.world.item.BlockItem {
    public BlockItem(Block block, net.minecraft.world.item.Item.Properties properties) {
        super(block, properties);
    }
}

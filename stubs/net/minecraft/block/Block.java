// Stand-in for the game's 1.12/1.16 block, written for this project: the most derived link of the block chain.
package net.minecraft.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block extends AbstractBlock {
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState func_176223_P() { // entities2
        return (BlockState) defaultBlockState();
    }

    public static void func_180635_a(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.item.ItemStack stack) {
        popResource(world, pos, stack);
    }

    public static net.minecraft.world.level.block.Block func_149634_a(Item item) {
        return byItem(item);
    }
}

// Stand-in for the game's 1.12/1.16 block, written for this project: the most derived link of the block chain.
package net.minecraft.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block extends AbstractBlock {
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Leaves the block's item where it stood (entities2). */
    public static void func_220059_a(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.tileentity.TileEntity te) {
        if (state.isAir()) return;
        world.addFreshEntity(new net.minecraft.entity.item.ItemEntity(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new net.minecraft.item.ItemStack(state.getBlock().asItem())));
    }

    /** Its name: the translation key of its registry name (familiar). */
    public String func_149732_F() {
        return "block." + getRegistryName().getNamespace() + "." + getRegistryName().getPath();
    }

    public BlockState func_176223_P() { // entities2
        return (BlockState) defaultBlockState();
    }

    public static void func_180635_a(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.item.ItemStack stack) {
        popResource(world, pos, stack);
    }

    public static Block func_149634_a(Item item) {
        return (Block) byItem(item); // render3: every block is created as this class
    }
}

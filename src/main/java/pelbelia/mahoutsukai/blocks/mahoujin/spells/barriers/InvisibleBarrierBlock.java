package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/**
 * One block of a tangible barrier's shell: unseen, and it keeps who raised it and from which circle.
 */
public class InvisibleBarrierBlock extends Block {
    public InvisibleBarrierBlock() {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_226896_b_());
        setRegistryName(MahouTsukaiMod.MODID, "invisible_barrier");
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new InvisibleBarrierBlockTileEntity();
    }
}

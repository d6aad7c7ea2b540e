package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.BlockState;
import net.minecraft.world.IBlockReader;

import pelbelia.mahoutsukai.block.spells.MahoujinBlockTileEntity;

/** Block for the displacement barrier circle. */
public class DisplacementBarrierMahoujin extends MahoujinBlockTileEntity<DisplacementBarrierMahoujinTileEntity> {
    public DisplacementBarrierMahoujin() {
        super("mahoujin_displacement_barrier");
    }

    @Override
    public DisplacementBarrierMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DisplacementBarrierMahoujinTileEntity();
    }
}

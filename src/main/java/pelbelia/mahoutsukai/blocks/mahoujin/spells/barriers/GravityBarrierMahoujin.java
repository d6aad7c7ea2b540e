package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.BlockState;
import net.minecraft.world.IBlockReader;

import pelbelia.mahoutsukai.block.spells.MahoujinBlockTileEntity;

/** Block for the gravity barrier circle. */
public class GravityBarrierMahoujin extends MahoujinBlockTileEntity<GravityBarrierMahoujinTileEntity> {
    public GravityBarrierMahoujin() {
        super("mahoujin_gravity_barrier");
    }

    @Override
    public GravityBarrierMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GravityBarrierMahoujinTileEntity();
    }
}

/*
 * Declares the displacement barrier circle block, which passes its name string to BarrierMahoujin
 * and gives each placed block a new DisplacementBarrierMahoujinTileEntity to carry out the
 * barrier.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.BlockState;
import net.minecraft.world.IBlockReader;

/** Block for the displacement barrier circle. */
public class DisplacementBarrierMahoujin extends BarrierMahoujin<DisplacementBarrierMahoujinTileEntity> {
    public DisplacementBarrierMahoujin() {
        super("mahoujin_displacement_barrier");
    }

    @Override
    public DisplacementBarrierMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DisplacementBarrierMahoujinTileEntity();
    }
}

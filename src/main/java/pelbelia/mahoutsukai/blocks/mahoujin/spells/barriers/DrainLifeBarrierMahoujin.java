/*
 * Declares the drain life barrier circle block, which passes its name string to BarrierMahoujin
 * and gives each placed block a new DrainLifeBarrierMahoujinTileEntity to do the barrier's work.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.BlockState;
import net.minecraft.world.IBlockReader;

/** Block for the drain life barrier circle. */
public class DrainLifeBarrierMahoujin extends BarrierMahoujin<DrainLifeBarrierMahoujinTileEntity> {
    public DrainLifeBarrierMahoujin() {
        super("mahoujin_drain_life_barrier");
    }

    @Override
    public DrainLifeBarrierMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DrainLifeBarrierMahoujinTileEntity();
    }
}

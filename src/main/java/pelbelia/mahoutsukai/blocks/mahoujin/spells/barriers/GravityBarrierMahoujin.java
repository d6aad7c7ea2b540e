/*
 * Declares the gravity barrier circle block, which passes its name string to BarrierMahoujin and
 * gives each placed block a new GravityBarrierMahoujinTileEntity that does the barrier's work.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.BlockState;
import net.minecraft.world.IBlockReader;

/** Block for the gravity barrier circle. */
public class GravityBarrierMahoujin extends BarrierMahoujin<GravityBarrierMahoujinTileEntity> {
    public GravityBarrierMahoujin() {
        super("mahoujin_gravity_barrier");
    }

    @Override
    public GravityBarrierMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GravityBarrierMahoujinTileEntity();
    }
}

/*
 * Block of the alarm barrier circle, registered as mahoujin_alarm_barrier; each placed circle gets
 * a new alarm tile entity, and so its own record of who is inside.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.block.BlockState;
import net.minecraft.world.IBlockReader;

/** Block for the alarm barrier circle. */
public class AlarmBarrierMahoujin extends BarrierMahoujin<AlarmBarrierMahoujinTileEntity> {
    public AlarmBarrierMahoujin() {
        super("mahoujin_alarm_barrier");
    }

    @Override
    public AlarmBarrierMahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new AlarmBarrierMahoujinTileEntity();
    }
}

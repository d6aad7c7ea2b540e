package pelbelia.mahoutsukai.effects.boundary;

import net.minecraft.block.state.IBlockState;
import net.minecraftforge.event.world.BlockEvent;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlock;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlockTileEntity;

/**
 * Tangible boundary: a barrier block placed by hand belongs to the player who placed it.
 */
public class TangibleBoundaryEffect {

	public static void tangibleBarrierPlaced(BlockEvent.PlaceEvent event) {
		IBlockState bs = event.getPlacedBlock();
		if (bs.func_177230_c() instanceof InvisibleBarrierBlock) {
			InvisibleBarrierBlockTileEntity te = (InvisibleBarrierBlockTileEntity) event.getWorld().func_175625_s(event.getPos());
			// Place events can have no player; a barrier placed that way gets no caster.
			if (te != null && event.getPlayer() != null) {
				te.setCaster(event.getPlayer());
			}
		}
	}
}

/*
 * Registers a mahoujin tile entity of the realityMarble type that, as a single-use mahoujin, hands
 * out a reality marble scroll.
 */
package pelbelia.mahoutsukai.tile.projection;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class RealityMarbleMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public RealityMarbleMahoujinTileEntity() {
		super(ModTileEntities.realityMarble);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.realityMarbleScroll);
	}

}

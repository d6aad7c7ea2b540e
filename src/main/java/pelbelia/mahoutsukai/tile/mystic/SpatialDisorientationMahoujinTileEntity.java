/*
 * Registers a mahoujin tile entity of the spatialDisorientation type that, as a single-use
 * mahoujin, hands out a spatial disorientation scroll.
 */
package pelbelia.mahoutsukai.tile.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class SpatialDisorientationMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public SpatialDisorientationMahoujinTileEntity() {
		super(ModTileEntities.spatialDisorientation);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.spatialDisorientationScroll);
	}

}

/*
 * Registers a mahoujin tile entity of the sharedVision tile type that, as a single-use mahoujin,
 * hands out a possess entity scroll.
 */
package pelbelia.mahoutsukai.tile.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class PossessEntityMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public PossessEntityMahoujinTileEntity() {
		super(ModTileEntities.sharedVision);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.possessEntityScroll);
	}

}

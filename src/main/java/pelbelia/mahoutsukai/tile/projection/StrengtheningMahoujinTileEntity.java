/*
 * Registers a mahoujin tile entity of the strengthening type that, as a single-use mahoujin, hands
 * out a strengthening scroll.
 */
package pelbelia.mahoutsukai.tile.projection;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class StrengtheningMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public StrengtheningMahoujinTileEntity() {
		super(ModTileEntities.strengthening);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.strengtheningScroll);
	}

}

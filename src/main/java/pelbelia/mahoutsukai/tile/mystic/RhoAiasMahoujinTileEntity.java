/*
 * Registers a mahoujin tile entity of the rhoAias type that, as a single-use mahoujin, hands out a
 * rho aias scroll.
 */
package pelbelia.mahoutsukai.tile.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class RhoAiasMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public RhoAiasMahoujinTileEntity() {
		super(ModTileEntities.rhoAias);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.rhoAiasScroll);
	}

}

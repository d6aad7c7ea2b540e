/*
 * Registers a mahoujin tile entity of the butterflyEffect type that, as a single-use mahoujin,
 * hands out a butterfly effect scroll.
 */
package pelbelia.mahoutsukai.tile.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class ButterflyEffectMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public ButterflyEffectMahoujinTileEntity() {
		super(ModTileEntities.butterflyEffect);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.butterflyEffectScroll);
	}

}

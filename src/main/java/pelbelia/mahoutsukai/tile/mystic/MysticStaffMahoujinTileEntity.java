/*
 * Registers a mahoujin tile entity of the mysticStaff type that, as a single-use mahoujin, hands
 * out an explosion staff scroll.
 */
package pelbelia.mahoutsukai.tile.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class MysticStaffMahoujinTileEntity extends SingleUseMahoujinTileEntity {
	public MysticStaffMahoujinTileEntity() {
		super(ModTileEntities.mysticStaff);
	}

	@Override
	public ItemStack getItemToGive() {
		// Builds a new one-item stack on each call.
		return new ItemStack(ModItems.explosionStaffScroll);
	}

}

/*
 * Registers a mahoujin tile entity of the familiarsGarden type that, as a single-use mahoujin,
 * hands out a familiar garden scroll.
 */
package pelbelia.mahoutsukai.tile.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class FamiliarsGardenMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public FamiliarsGardenMahoujinTileEntity() {
        super(ModTileEntities.familiarsGarden);
    }


    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.familiarGardenScroll);
    }
}

/*
 * Registers a mahoujin tile entity of the treasuryProjection type that, as a single-use mahoujin,
 * hands out a treasury projection scroll.
 */
package pelbelia.mahoutsukai.tile.projection;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class TreasuryProjectionMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public TreasuryProjectionMahoujinTileEntity() {
        super(ModTileEntities.treasuryProjection);
    }


    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.treasuryProjectionScroll);
    }
}

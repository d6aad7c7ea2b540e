/*
 * Registers a mahoujin tile entity of the recallFamiliar type that, as a single-use mahoujin,
 * hands out a recall familiar scroll.
 */
package pelbelia.mahoutsukai.tile.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class RecallFamiliarMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public RecallFamiliarMahoujinTileEntity() {
        super(ModTileEntities.recallFamiliar);
    }

    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.recallFamiliarScroll);
    }
}

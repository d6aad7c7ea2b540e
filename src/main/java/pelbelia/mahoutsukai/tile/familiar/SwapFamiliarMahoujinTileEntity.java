/*
 * Registers a mahoujin tile entity of the swapFamiliar type that, as a single-use mahoujin, hands
 * out a swap familiar scroll.
 */
package pelbelia.mahoutsukai.tile.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class SwapFamiliarMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public SwapFamiliarMahoujinTileEntity() {
        super(ModTileEntities.swapFamiliar);
    }

    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.swapFamiliarScroll);
    }
}

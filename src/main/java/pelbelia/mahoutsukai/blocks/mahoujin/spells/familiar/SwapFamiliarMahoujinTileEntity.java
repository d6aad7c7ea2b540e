/*
 * Hands out a swap familiar scroll through the spells-package single-use base, with no constructor
 * of its own.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class SwapFamiliarMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    /**
     * A new stack is built on every call.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.swapFamiliarScroll);
    }
}

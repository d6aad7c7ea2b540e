/*
 * Hands out a familiar's garden scroll through the spells-package single-use base, relying on its
 * no-argument constructor.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.familiar;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class FamiliarsGardenMahoujinTileEntity extends SingleUseMahoujinTileEntity {

    /**
     * A new stack is built on every call.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.familiarsGardenScroll);
    }
}

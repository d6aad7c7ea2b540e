/*
 * Hands out an immunity exchange scroll through the single-use circle base, registered under the
 * immunityExchange tile type.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class ImmunityExchangeMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public ImmunityExchangeMahoujinTileEntity() {
        super(ModTileEntities.immunityExchange);
    }

    /**
     * Builds a new stack on every call, so no two callers share one instance.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.immunityExchangeScroll);
    }
}

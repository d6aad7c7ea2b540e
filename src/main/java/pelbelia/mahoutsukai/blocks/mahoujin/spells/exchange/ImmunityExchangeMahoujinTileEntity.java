package pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

/**
 * Single-use circle whose only output is one new immunity exchange scroll.
 */
public class ImmunityExchangeMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.immunityExchangeScroll);
    }
}

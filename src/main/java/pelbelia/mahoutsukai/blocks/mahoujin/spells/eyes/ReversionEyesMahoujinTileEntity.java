package pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

/**
 * Single-use circle whose only output is one new reversion eyes scroll.
 */
public class ReversionEyesMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.reversionEyesScroll);
    }
}

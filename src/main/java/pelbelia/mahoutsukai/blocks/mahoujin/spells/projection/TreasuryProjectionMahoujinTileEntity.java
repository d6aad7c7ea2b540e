package pelbelia.mahoutsukai.blocks.mahoujin.spells.projection;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

/**
 * Specializes SingleUseMahoujinTileEntity by supplying the item it gives, a fresh ItemStack of
 * ModItems.treasuryProjectionScroll on each call, never a shared stack.
 */
public class TreasuryProjectionMahoujinTileEntity extends SingleUseMahoujinTileEntity {

    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.treasuryProjectionScroll);
    }
}

/*
 * Specializes SingleUseMahoujinTileEntity by supplying the item it gives, a new ItemStack of
 * ModItems.borrowedAuthorityScroll on every call, so stacks are never shared.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class BorrowedAuthorityMahoujinTileEntity extends SingleUseMahoujinTileEntity {

    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.borrowedAuthorityScroll);
    }
}

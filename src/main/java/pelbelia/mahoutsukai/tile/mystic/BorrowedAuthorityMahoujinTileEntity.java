/*
 * Registers a mahoujin tile entity of the borrowedAuthority type that, as a single-use mahoujin,
 * hands out a borrowed authority scroll.
 */
package pelbelia.mahoutsukai.tile.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class BorrowedAuthorityMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public BorrowedAuthorityMahoujinTileEntity() {
        super(ModTileEntities.borrowedAuthority);
    }

    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.borrowedAuthorityScroll);
    }
}

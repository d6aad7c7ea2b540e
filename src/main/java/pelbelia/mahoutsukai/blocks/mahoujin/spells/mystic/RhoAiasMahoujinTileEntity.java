/*
 * Specializes SingleUseMahoujinTileEntity by returning the item it gives, a fresh ItemStack of
 * ModItems.rhoAiasScroll on each call, never a shared one.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class RhoAiasMahoujinTileEntity extends SingleUseMahoujinTileEntity {

    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.rhoAiasScroll);
    }
}

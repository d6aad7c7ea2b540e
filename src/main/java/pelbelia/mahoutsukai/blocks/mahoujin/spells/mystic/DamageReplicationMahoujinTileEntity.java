/*
 * Specializes SingleUseMahoujinTileEntity by supplying the item it gives, a fresh ItemStack of
 * ModItems.damageReplicationScroll on each call, never a shared stack.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.mystic;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class DamageReplicationMahoujinTileEntity extends SingleUseMahoujinTileEntity {

    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.damageReplicationScroll);
    }
}

/*
 * Supplies a new protective displacement scroll stack as the item this single-use circle hands
 * out; it adds no other behaviour.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.displacement;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ModItems;

public class ProtectiveDisplacementMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.protectiveDisplacementScroll);
    }
}

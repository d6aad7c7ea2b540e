/*
 * Hands out a mystic eyes scroll through the single-use circle base, registered under the
 * bindingEyes tile type.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class BindingEyesMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public BindingEyesMahoujinTileEntity() {
        super(ModTileEntities.bindingEyes);
    }

    /**
     * Builds a new stack on every call, so no two callers share one instance.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.mysticEyesScroll);
    }
}

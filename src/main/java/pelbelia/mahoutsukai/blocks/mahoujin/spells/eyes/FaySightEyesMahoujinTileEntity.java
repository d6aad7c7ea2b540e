/*
 * Hands out a fay sight eyes scroll through the single-use circle base, registered under the
 * faySightEyes tile type.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class FaySightEyesMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public FaySightEyesMahoujinTileEntity() {
        super(ModTileEntities.faySightEyes);
    }

    /**
     * Builds a new stack on every call, so no two callers share one instance.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.faySightEyesScroll);
    }
}

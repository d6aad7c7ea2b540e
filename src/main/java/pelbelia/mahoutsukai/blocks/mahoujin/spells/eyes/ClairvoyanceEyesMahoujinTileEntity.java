/*
 * Hands out a prediction scroll through the single-use circle base, registered under the
 * clairvoyanceEyes tile type.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.eyes;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class ClairvoyanceEyesMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public ClairvoyanceEyesMahoujinTileEntity() {
        super(ModTileEntities.clairvoyanceEyes);
    }

    /**
     * Builds a new stack on every call, so no two callers share one instance.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.predictionScroll);
    }
}

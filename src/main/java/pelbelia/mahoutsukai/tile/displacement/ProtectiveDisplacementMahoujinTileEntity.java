/*
 * Single-use circle bound to ModTileEntities.protectiveDisplacement; it inherits all its behaviour
 * except the item returned by getItemToGive.
 */
package pelbelia.mahoutsukai.tile.displacement;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class ProtectiveDisplacementMahoujinTileEntity extends SingleUseMahoujinTileEntity {

    public ProtectiveDisplacementMahoujinTileEntity() {
        super(ModTileEntities.protectiveDisplacement);
    }

    /**
     * Builds a new protective displacement scroll stack on every call, so callers never share one
     * stack instance.
     */
    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.protectiveDisplacementScroll);
    }


}

/*
 * Registers a mahoujin tile entity of the projection type that, as a single-use mahoujin, hands
 * out a projection scroll.
 */
package pelbelia.mahoutsukai.tile.projection;

import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class ProjectionMahoujinTileEntity extends SingleUseMahoujinTileEntity {
    public ProjectionMahoujinTileEntity() {
        super(ModTileEntities.projection);
    }


    @Override
    public ItemStack getItemToGive() {
        // Builds a new one-item stack on each call.
        return new ItemStack(ModItems.projectionScroll);
    }
}

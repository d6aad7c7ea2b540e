package pelbelia.mahoutsukai.tile;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityType;

/**
 * A circle that is picked up for its scroll (see SingleUseMahoujinBlockTileEntity).
 */
public abstract class SingleUseMahoujinTileEntity extends MahoujinTileEntity implements ScrollGiver {
    public SingleUseMahoujinTileEntity(TileEntityType<?> type) {
        super(type);
    }

    @Override
    public abstract ItemStack getItemToGive();
}

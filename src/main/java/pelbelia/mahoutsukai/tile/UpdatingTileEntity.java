package pelbelia.mahoutsukai.tile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

/**
 * A tile entity whose changes are saved and sent on to the clients that watch it.
 */
public class UpdatingTileEntity extends TileEntity {
    public UpdatingTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public void sendUpdates() {
        func_70296_d();
    }
}

/*
 * Tile entity with no state or behaviour of its own, bound to ModTileEntities.murkyWaterType.
 */
package pelbelia.mahoutsukai.fluids;

import net.minecraft.tileentity.TileEntity;

import pelbelia.mahoutsukai.tile.ModTileEntities;

public class MurkyWaterTileEntity extends TileEntity {

    public MurkyWaterTileEntity() {
        super(ModTileEntities.murkyWaterType);
    }


}

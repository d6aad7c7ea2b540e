package pelbelia.mahoutsukai.tile;

import net.minecraft.tileentity.TileEntityType;

import pelbelia.mahoutsukai.tile.circuits.ManaCircuitMagitechTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

/**
 * The mod's tile entity types (so far the mana circuits'), set when the types are created.
 */
public class ModTileEntities {
    public static TileEntityType<ManaCircuitTileEntity> circuit;
    public static TileEntityType<ManaCircuitMagitechTileEntity> circuitMagitech;
}

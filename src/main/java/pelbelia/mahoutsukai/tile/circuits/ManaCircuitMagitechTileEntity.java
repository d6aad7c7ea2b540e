/*
 * Mana circuit block entity registered under ModTileEntities.circuitMagitech; it changes nothing
 * from its parent except reading its capacity from MTConfig.MANA_CIRCUIT_MAGITECH_CAPACITY.
 */
package pelbelia.mahoutsukai.tile.circuits;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.tile.ModTileEntities;

public class ManaCircuitMagitechTileEntity extends ManaCircuitTileEntity {
    public ManaCircuitMagitechTileEntity() {
        super(ModTileEntities.circuitMagitech);
    }

    @Override
    public int getMaxMana(){
        return MTConfig.MANA_CIRCUIT_MAGITECH_CAPACITY;
    }
}

/*
 * Block entity that holds a circuit's state: a manual on flag, a stored mana amount, an owner UUID
 * and a fae flag. func_189515_b writes these four fields into the compound under the tag
 * constants, and func_230337_a_ reads them back; both then hand off to the superclass. Capacity
 * comes from getMaxMana, which subclasses override. isRedstoneOn combines the manual flag with
 * what the world reports for this position.
 */
package pelbelia.mahoutsukai.tile.circuits;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.AxisAlignedBB;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.UpdatingTileEntity;

public class ManaCircuitTileEntity extends UpdatingTileEntity {
    public ManaCircuitTileEntity() {
        super(ModTileEntities.circuit);
    }

    /**
     * Lets a subclass register under its own TileEntityType while keeping this state and its
     * persistence.
     */
    public ManaCircuitTileEntity(TileEntityType<? extends ManaCircuitTileEntity> type) {
        super(type);
    }

    /**
     * Returning INFINITE_EXTENT_AABB keeps the render box from being limited to the block's own
     * space.
     */
    @Override
    public AxisAlignedBB getRenderBoundingBox()
    {
        return INFINITE_EXTENT_AABB;
    }

    private boolean on = false;
    private int storedMana = 0;
    private UUID ownerUUID = null;
    private boolean fae = false;
    public static final String ON_TAG = "MAHOUTSUKAI_ON_TAG";
    public static final String MANA_TAG = "MAHOUTSUKAI_MANA_TAG";
    public static final String OWNER_TAG = "MAHOUTSUKAI_OWNER_TAG";
    public static final String FAE_TAG = "MAHOUTSUKAI_FAE_TAG";

    public int getMaxMana(){
        return MTConfig.MANA_CIRCUIT_CAPACITY;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        storedMana = compound.func_74762_e(MANA_TAG);
        on = compound.func_74767_n(ON_TAG);
        // The owner tag is only written for a non-null owner, so an absent tag on read leaves
        // ownerUUID as it was rather than clearing it.
        if(compound.func_186855_b(OWNER_TAG)){
            ownerUUID = compound.func_186857_a(OWNER_TAG);
        }
        fae = compound.func_74767_n(FAE_TAG);
        super.func_230337_a_(state,compound);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        compound.func_74768_a(MANA_TAG, storedMana);
        compound.func_74757_a(ON_TAG, on);
        if(ownerUUID != null){
            compound.func_186854_a(OWNER_TAG,ownerUUID);
        }
        compound.func_74757_a(FAE_TAG, fae);
        return super.func_189515_b(compound);
    }

    public boolean isOn(){
        return this.on;
    }

    public void setOn(boolean value){
        this.on = value;
    }

    public int getMana() {
        return this.storedMana;
    }

    public void setMana(int mana) {
        this.storedMana=mana;
    }

    public UUID getOwnerUUID(){
        return this.ownerUUID;
    }

    public void setOwnerUUID(UUID uuid){
        this.ownerUUID = uuid;
    }


    public void setFae(boolean value){this.fae = value;}

    public boolean getFae(){ return this.fae; }

    /**
     * Example: with on set to true and func_175640_z true for this position, the result is false.
     * With no world or no position, the manual flag is returned as is.
     */
    public boolean isRedstoneOn() {
        boolean manualOn = isOn();
        if (field_145850_b != null && field_174879_c != null && field_145850_b.func_175640_z(this.field_174879_c)) {
            return !manualOn;
        } else {
            return manualOn;
        }
    }

}

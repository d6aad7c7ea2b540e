package pelbelia.mahoutsukai.tile;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntityType;

import pelbelia.mahoutsukai.item.catalysts.PowderedCatalyst;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * A drawn circle: up to three catalysts in the order added, the caster, and whether it lies on
 * spell cloth or was drawn by a fay. Spell circles keep these from the circle they came from. Each
 * change reaches the clients that see it.
 */
public class MahoujinTileEntity extends UpdatingTileEntity {
    public static final String CATALYST_TAG = "MAHOUTSUKAI_CATALYST_";
    public static final String CASTER_TAG = "MAHOUTSUKAI_CASTER";
    public static final String CLOTH_TAG = "MAHOUTSUKAI_CLOTH";
    public static final String FAY_TAG = "MAHOUTSUKAI_FAY";

    private UnorderedList catalysts = new UnorderedList();
    private UUID casterUUID = null;
    private boolean cloth = false;
    private boolean fay = false;

    public MahoujinTileEntity() {
        this(ModTileEntities.mahoujin);
    }

    public MahoujinTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public int getNumCatalysts() {
        return catalysts.size();
    }

    /** Adds the catalyst unless three are already in; true when it was added. */
    public boolean addCatalyst(PowderedCatalyst catalyst) {
        if (catalysts.size() >= 3) return false;
        catalysts.add(catalyst.getCatalystName());
        sendUpdates();
        return true;
    }

    public UnorderedList getCatalysts() {
        return catalysts;
    }

    public void setCatalysts(UnorderedList catalysts) {
        this.catalysts = catalysts;
        sendUpdates();
    }

    public UUID getCasterUUID() {
        return casterUUID;
    }

    public void setCasterUUID(UUID casterUUID) {
        this.casterUUID = casterUUID;
        sendUpdates();
    }

    /** The caster when present in this circle's world, else null. */
    public PlayerEntity getCaster() {
        if (field_145850_b == null || casterUUID == null) return null;
        return (PlayerEntity) field_145850_b.getPlayerByUUID(casterUUID);
    }

    public boolean hasCloth() {
        return cloth;
    }

    public void setCloth(boolean cloth) {
        this.cloth = cloth;
        sendUpdates();
    }

    public boolean isFay() {
        return fay;
    }

    public void setFay(boolean fay) {
        this.fay = fay;
        sendUpdates();
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        for (int i = 0; i < catalysts.size(); i++) {
            compound.func_74778_a(CATALYST_TAG + i, catalysts.getOrder().get(i));
        }
        if (casterUUID != null) compound.func_186854_a(CASTER_TAG, casterUUID);
        compound.func_74757_a(CLOTH_TAG, cloth);
        compound.func_74757_a(FAY_TAG, fay);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        catalysts = new UnorderedList();
        for (int i = 0; compound.func_74764_b(CATALYST_TAG + i); i++) {
            catalysts.add(compound.func_74779_i(CATALYST_TAG + i));
        }
        casterUUID = compound.func_186855_b(CASTER_TAG) ? compound.func_186857_a(CASTER_TAG) : null;
        cloth = compound.func_74767_n(CLOTH_TAG);
        fay = compound.func_74767_n(FAY_TAG);
        super.func_230337_a_(state, compound);
    }
}

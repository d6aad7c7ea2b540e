package pelbelia.mahoutsukai.tile.exchange;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntityType;

import pelbelia.mahoutsukai.tile.MahoujinTileEntity;

/**
 * The alchemical exchange circle; it keeps the time of day it was formed at (see Mahoujin.transformToSpell).
 */
public class AlchemicalExchangeMahoujinTileEntity extends MahoujinTileEntity {
    public static final String PLACED_TIME_TAG = "MAHOUTSUKAI_PLACED_TIME";
    private long placedTime;

    public AlchemicalExchangeMahoujinTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public long getPlacedTime() {
        return placedTime;
    }

    public void setPlacedTime(long placedTime) {
        this.placedTime = placedTime;
        func_70296_d();
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        compound.func_74772_a(PLACED_TIME_TAG, placedTime);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        placedTime = compound.func_74763_f(PLACED_TIME_TAG);
        super.func_230337_a_(state, compound);
    }

    /** The block with the id, or null when no block has it (entities2). */
    public static net.minecraft.block.Block getBlockFromRegistryName(String name) {
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK.getValue(net.minecraft.resources.Identifier.parse(name)) instanceof net.minecraft.block.Block block ? block : null;
    }
}

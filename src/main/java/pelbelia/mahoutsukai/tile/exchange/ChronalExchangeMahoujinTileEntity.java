package pelbelia.mahoutsukai.tile.exchange;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntityType;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;

/**
 * The chronal exchange circle; it keeps the time of day it was formed at (see Mahoujin.transformToSpell)
 * and trades its caster's mana for that hour: every CHRONAL_EXCHANGE_BLOCK_CYCLE ticks its caster loses
 * CHRONAL_EXCHANGE_MANA_GAIN_LOSS mana (nearby batteries first) and the day is set back to the kept time,
 * the day count unchanged. Unpaid, the day runs on.
 */
public class ChronalExchangeMahoujinTileEntity extends MahoujinTileEntity implements ITickableTileEntity {
    public static final String PLACED_TIME_TAG = "MAHOUTSUKAI_PLACED_TIME";
    private long placedTime;
    private int tickCounter = 0;

    public ChronalExchangeMahoujinTileEntity(TileEntityType<?> type) {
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
    public void func_73660_a() {
        if (field_145850_b.field_72995_K || ++tickCounter < MahouTsukaiServerConfig.exchange.chronal.CHRONAL_EXCHANGE_BLOCK_CYCLE) {
            return;
        }
        tickCounter = 0;
        if (pay(MahouTsukaiServerConfig.exchange.chronal.CHRONAL_EXCHANGE_MANA_GAIN_LOSS)) {
            long time = field_145850_b.func_72820_D();
            field_145850_b.setDayTime(time - Math.floorMod(time, 24000L) + placedTime);
        }
    }

    /** Takes the cost from nearby batteries, else all of it from the caster; true when paid. */
    protected boolean pay(int cost) {
        return PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, getCasterUUID(), cost)
                || (getCaster() != null && PlayerManaManager.drainMana(getCaster(), cost, false, false) == cost);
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
}

package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

/**
 * A barrier circle. While switched on it pays its upkeep (nearby batteries first, then the caster)
 * every mana cycle; every barrier cycle it then keeps its barrier up over the living entities within
 * its radius, or takes it down when it is off or unpaid.
 */
public abstract class BarrierMahoujinTileEntity extends SingleUseMahoujinTileEntity implements ITickable {
    public static final String ON_TAG = "MAHOUTSUKAI_BARRIER_ON";
    private boolean on = true;
    private boolean paid = false;
    private int manaCounter = 0;
    private int barrierCounter = 0;

    protected BarrierMahoujinTileEntity(TileEntityType<?> type) {
        super(type);
    }

    public abstract int getManaCost();

    public abstract int getManaCycle();

    public abstract int getBarrierCycle();

    public abstract int getBarrierRadius();

    public abstract void doBarrier(List<EntityLivingBase> entities);

    public abstract void doNotBarrier();

    /** Switched on, with the upkeep of the running mana cycle paid. */
    public boolean shouldIPerformBarrier() {
        return on && paid;
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) {
            return;
        }
        if (manaCounter <= 0) {
            paid = on && (PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, getCasterUUID(), getManaCost())
                    || (getCaster() != null && PlayerManaManager.drainMana(getCaster(), getManaCost(), false, false) == getManaCost()));
            manaCounter = getManaCycle();
        }
        manaCounter--;
        if (barrierCounter <= 0) {
            if (shouldIPerformBarrier()) {
                int r = getBarrierRadius();
                doBarrier(field_145850_b.func_217357_a(EntityLivingBase.class, new AxisAlignedBB(field_174879_c.func_177982_a(-r, -r, -r), field_174879_c.func_177982_a(r + 1, r + 1, r + 1))));
            } else {
                doNotBarrier();
            }
            barrierCounter = getBarrierCycle();
        }
        barrierCounter--;
    }

    /**
     * Only the caster's click counts: sneaking it picks the circle up as its scroll, taking the barrier
     * down; otherwise it switches the barrier on or off.
     */
    public void pickupOrToggle(World world, EntityPlayer player) {
        if (world.field_72995_K || (getCasterUUID() != null && !getCasterUUID().equals(player.func_110124_au()))) {
            return;
        }
        if (player.func_70093_af()) {
            if (player.field_71071_by.add(getItemToGive())) {
                doNotBarrier();
                world.func_175698_g(field_174879_c);
            }
        } else {
            on = !on;
            func_70296_d();
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        compound.func_74757_a(ON_TAG, on);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        on = !compound.func_74764_b(ON_TAG) || compound.func_74767_n(ON_TAG);
        super.func_145839_a(compound);
    }
}

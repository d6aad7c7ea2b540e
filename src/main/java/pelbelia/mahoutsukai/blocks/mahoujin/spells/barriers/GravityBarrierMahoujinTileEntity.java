/*
 * Takes the gravity barrier's mana cost, mana cycle, barrier cycle and radius from the server
 * config, and in doBarrier caps one motion value of each listed entity except the caster at -1.0,
 * pushing them down once per barrier cycle.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.tile.ModTileEntities;

/** Each barrier cycle, stops every living entity within its radius but the caster from rising: upward motion becomes a fall. */
public class GravityBarrierMahoujinTileEntity extends BarrierMahoujinTileEntity {
    public GravityBarrierMahoujinTileEntity() {
        super(ModTileEntities.gravityBarrier);
    }

    @Override
    public int getManaCost() {
        return MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_MANA_COST;
    }

    @Override
    public int getManaCycle() {
        return MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_MANA_CYCLE;
    }

    @Override
    public int getBarrierCycle() {
        return MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_CYCLE;
    }

    @Override
    public int getBarrierRadius() {
        return MahouTsukaiServerConfig.boundaries.gravity.GRAVITY_BARRIER_RADIUS;
    }

    @Override
    public void doBarrier(List<EntityLivingBase> entities) {
        for (EntityLivingBase e : entities) {
            // A null caster id matches no entity, so then no one is exempt.
            if (!e.func_110124_au().equals(getCasterUUID())) {
                // Math.min only lowers the value: 0.42 becomes -1.0 and 0.0 becomes -1.0, while
                // -2.5 stays -2.5, so a faster fall is kept.
                e.field_70181_x = Math.min(e.field_70181_x, -1.0D);
            }
        }
    }

    @Override
    public void doNotBarrier() {
    }

    /** No scroll of this barrier exists. */
    @Override
    public ItemStack getItemToGive() {
        return ItemStack.field_190927_a;
    }
}

/*
 * Takes the drain life barrier's mana cost, mana cycle, barrier cycle and radius from the server
 * config, and in doBarrier deals a fixed hit to each listed entity except the caster, so the
 * damage rate is set only by how often the barrier cycle fires.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.tile.ModTileEntities;

/** Each barrier cycle, hurts every living entity within its radius but the caster by one point of magic damage. */
public class DrainLifeBarrierMahoujinTileEntity extends BarrierMahoujinTileEntity {
    public DrainLifeBarrierMahoujinTileEntity() {
        super(ModTileEntities.drainLifeBarrier);
    }

    @Override
    public int getManaCost() {
        return MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_MANA_COST;
    }

    @Override
    public int getManaCycle() {
        return MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_MANA_CYCLE;
    }

    @Override
    public int getBarrierCycle() {
        return MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_CYCLE;
    }

    @Override
    public int getBarrierRadius() {
        return MahouTsukaiServerConfig.boundaries.drainLife.DRAIN_LIFE_BARRIER_RADIUS;
    }

    @Override
    public void doBarrier(List<EntityLivingBase> entities) {
        for (EntityLivingBase e : entities) {
            // A null caster id equals no entity's UUID, so then every listed entity is hurt.
            if (!e.func_110124_au().equals(getCasterUUID())) {
                // The amount is a fixed 1.0F, so neither the radius nor any config value changes
                // the size of each hit, only how often it lands.
                e.func_70097_a(DamageSource.field_76376_m, 1.0F);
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

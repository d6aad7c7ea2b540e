/*
 * Takes the displacement barrier's mana cost, mana cycle, barrier cycle and radius from the server
 * config, and in doBarrier moves every listed entity except the caster onto a square ring one
 * block outside the radius, in the same direction from the centre it already had.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.tile.ModTileEntities;

/** Each barrier cycle, moves every living entity within its radius but the caster straight away from the circle to one block past its radius. */
public class DisplacementBarrierMahoujinTileEntity extends BarrierMahoujinTileEntity {
    public DisplacementBarrierMahoujinTileEntity() {
        super(ModTileEntities.displacementBarrier);
    }

    @Override
    public int getManaCost() {
        return MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_MANA_COST;
    }

    @Override
    public int getManaCycle() {
        return MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_MANA_CYCLE;
    }

    @Override
    public int getBarrierCycle() {
        return MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_CYCLE;
    }

    @Override
    public int getBarrierRadius() {
        return MahouTsukaiServerConfig.boundaries.displacement.DISPLACEMENT_BARRIER_RADIUS;
    }

    @Override
    public void doBarrier(List<EntityLivingBase> entities) {
        for (EntityLivingBase e : entities) {
            // If getCasterUUID returns null, UUID.equals is false for every entity, so no one is
            // spared.
            if (!e.func_110124_au().equals(getCasterUUID())) {
                double cx = field_174879_c.func_177958_n() + 0.5, cz = field_174879_c.func_177952_p() + 0.5;
                // d is the larger of the two horizontal offsets, so the ring is a square around
                // the block, not a circle.
                double dx = e.field_70165_t - cx, dz = e.field_70161_v - cz, d = Math.max(Math.abs(dx), Math.abs(dz));
                // An entity almost exactly on the centre has no direction, so it is pushed along
                // the positive dx side, which also keeps the division below away from zero.
                if (d < 0.01) {
                    dx = d = 1;
                }
                // Scaling both offsets by out makes the larger one exactly radius + 1: radius 5
                // and offsets (2, 1) give d = 2, out = 3 and a landing offset of (6, 3); the
                // middle coordinate is passed through unchanged.
                double out = (getBarrierRadius() + 1) / d;
                e.func_70634_a(cx + dx * out, e.field_70163_u, cz + dz * out);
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

/*
 * A single-use tile entity that, on the server, fires once per configured tick cycle. Each time it
 * pays a mana cost, from nearby batteries first and otherwise from the caster, and lifts the outer
 * ring of a square of configured radius up by one block. numTimesRaised counts the raises that
 * were paid for and is kept in NBT. It also picks which layer under the circle is lifted next.
 * Once it reaches radius minus one, the tile removes its own block instead of raising again.
 * checkValidColumn decides for each ring column whether it can move and how tall the moved part
 * is.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class RaiseEnclosureBarrierMahoujinTileEntity extends SingleUseMahoujinTileEntity implements ITickable {
    /**
     * NBT key under which numTimesRaised is written and read back.
     */
    public static final String RAISED = "MAHOUTSUKAI_NUM_TIMES_RAISED";
    private int numTimesRaised = 0;
    /**
     * Not saved to NBT, so after a reload the cycle count starts again from 0.
     */
    private int tickCounter = 0;

    public RaiseEnclosureBarrierMahoujinTileEntity() {
        super(ModTileEntities.raiseEnclosure);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        compound.func_74768_a(RAISED, this.numTimesRaised);
        return super.func_189515_b(compound);
    }
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        numTimesRaised = compound.func_74762_e(RAISED);
        super.func_145839_a(compound);
    }

    @Override
    public void func_73660_a() {
        // Only the server side runs the spell; the client copy never moves blocks.
        if(!field_145850_b.field_72995_K) {
            // Equality test with reset: with a cycle of 20, the first firing is on the 21st call,
            // because the counter starts at 0 and is checked before the increment. After that it
            // fires every 20 calls.
            if(tickCounter == MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_CYCLE) {
                // Example with radius 5: the raises work on layers 4, 3, 2 and 1 below the tile.
                // When numTimesRaised reaches 4, the tile's own position is cleared instead.
                if(numTimesRaised >= MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS - 1){
                    field_145850_b.func_175698_g(field_174879_c);
                }
                else {
                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c,field_145850_b,getCasterUUID(),MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_MANA_COST);
                    // The caster is charged only when the batteries did not pay, and only a drain
                    // that returns the full cost counts. If neither source pays, nothing moves and
                    // the count stays the same, so the next cycle tries again.
                    if(nearbyBatteriesGaveMana || (getCaster() != null && PlayerManaManager.drainMana(getCaster(), MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_MANA_COST,false,true) == MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_MANA_COST)) {
                        raiseEnclosure();
                        // Incremented after raiseEnclosure, which must see the old count to pick
                        // the right layer.
                        numTimesRaised++;
                    }
                }
                // Reset whether or not the raise was paid for, so a failed payment waits a full
                // cycle.
                tickCounter = 0;
            }
            tickCounter++;
        }
    }

    public void raiseEnclosure() {
        // Depth below the tile of the layer to lift: radius minus raises minus one, e.g. radius 5
        // after 1 raise gives 3.
        int bottom = (MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS-numTimesRaised)-1;
        BlockPos p = null;
        // The box is a single horizontal layer at that depth, (2R+1) by (2R+1) positions.
        Iterable<BlockPos> box = BlockPos.func_177980_a(field_174879_c
                .func_177982_a(-MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS,-bottom, -MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS), field_174879_c
                .func_177982_a(MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS, -bottom, MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS));
        for(BlockPos tmp : box) {
            // Keeps only the square's edge positions; the y test always holds because the box is
            // one layer thick.
            if (tmp.func_177956_o() == field_174879_c.func_177956_o() - bottom && (tmp.func_177958_n() == field_174879_c.func_177958_n() - MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS || tmp.func_177958_n() == field_174879_c.func_177958_n() + MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS || tmp.func_177952_p() == field_174879_c.func_177952_p() - MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS || tmp.func_177952_p() == field_174879_c.func_177952_p() + MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS)) {
                // check that column can be shifted up
                int k = checkValidColumn(tmp);
                // shift up that column
                if(k > 0) {
                    // Copies each block into the position above it, working from the top down, so
                    // no source is overwritten before it is copied. The air found at offset k is
                    // replaced first.
                    for (int i = k; i > 0; i--) {
                        p = tmp.func_177982_a(0, i, 0);
                        field_145850_b.func_175656_a(p, field_145850_b.func_180495_p(p.func_177982_a(0, -1, 0)));
                    }
                    // The column's base becomes air, so the whole column has moved up by one.
                    field_145850_b.func_175656_a(tmp, Blocks.field_150350_a.func_176223_P());
                }
            }
        }
    }

    /**
     * Scans upward from p and returns the first offset that is air and at least radius minus one.
     * Air found lower than that is passed over. A tile entity or Blocks.field_150357_h met before
     * such air gives -1, as does reaching the scan limit. The air test runs first, so a qualifying
     * air offset wins.
     */
    public int checkValidColumn(BlockPos p) {
        int numAir = 0;
        for(int k = 0; k < 255-p.func_177956_o()-1; k++) {
            if (field_145850_b.func_180495_p(p.func_177982_a(0, k, 0)).func_177230_c() == Blocks.field_150350_a
                    && k >= MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS - 1) {
                return k;
            }
            if(field_145850_b.func_175625_s(p.func_177982_a(0,k,0)) != null) {
                return -1;
            }
            if(field_145850_b.func_180495_p(p.func_177982_a(0, k, 0)).func_177230_c() == Blocks.field_150357_h) {
               return -1;
            }
        }
        return -1;
    }

    @Override
    public ItemStack getItemToGive() {
        // A fresh scroll stack is built on each call.
        return new ItemStack(ModItems.boundaryRaiseEnclosureScroll);
    }
}

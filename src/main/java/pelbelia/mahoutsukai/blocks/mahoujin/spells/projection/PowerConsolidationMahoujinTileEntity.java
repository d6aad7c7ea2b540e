/*
 * A ticking circle reshapes the ground under itself in growing steps, pays mana for each step, and
 * removes its own block once the configured size is reached. Every cycle of ticks it takes mana
 * from nearby batteries first and from the caster second. It then rewrites the lower half-sphere
 * around it as dirt and murky water and increments numTimesLaked, which is saved to NBT so growth
 * resumes after a reload.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.projection;

import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.ModBlocks;
import pelbelia.mahoutsukai.blocks.mahoujin.MahoujinTileEntity;
import pelbelia.mahoutsukai.mana.players.PlayerManaManager;

public class PowerConsolidationMahoujinTileEntity extends MahoujinTileEntity implements ITickable {
    /**
     * NBT key for numTimesLaked, so renaming it makes saved circles restart growth from zero.
     */
    public static final String LAKED = "MAHOUTSUKAI_NUM_TIMES_LAKED";
    /**
     * Number of lakes built so far. createLake uses it plus one as the sphere radius.
     */
    private int numTimesLaked = 0;
    /**
     * Counts ticks within the current cycle. It is not saved, so after a reload the count starts
     * over.
     */
    private int tickCounter = 0;

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        compound.func_74768_a(LAKED, numTimesLaked);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        // A missing key reads as 0, so a tag without it starts from the smallest lake.
        numTimesLaked = compound.func_74762_e(LAKED);
        super.func_145839_a(compound);
    }
    @Override
    public void func_73660_a() {
        // Increase the lake size every period.
        int radius = MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_LAKE_RADIUS;
        int cycle = MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_LAKE_CYCLE;
        // World edits and mana charges happen only when the world is not remote.
        if (!field_145850_b.field_72995_K) {
            // Equality, not >=, decides the cycle. With cycle 3 the first lake comes on the 4th
            // update, because the counter climbs 0 to 3, and then every 3 updates, because the
            // reset to 0 is followed by the increment to 1.
            if (tickCounter == cycle) {

                // With radius 5, lakes of radius 1 to 4 are built at counts 0 to 3. At count 4 the
                // circle's own block is set to air instead.
                if (numTimesLaked >= radius-1) {
                    field_145850_b.func_175698_g(field_174879_c);
                } else {
                    // Batteries are tried first. If they pay, the caster is never charged, because
                    // of the short-circuit in the next two conditions.
                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c,
                            field_145850_b, getCasterUUID(), MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_LAKE_MANA_COST);
                    if(nearbyBatteriesGaveMana || getCaster() != null) {
                        // Only a return equal to the full cost counts as paid. A null caster with
                        // no battery payment skips the step.
                        if(nearbyBatteriesGaveMana || PlayerManaManager.drainMana(getCaster(),
                                MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_LAKE_MANA_COST, false,
                                false) == MahouTsukaiServerConfig.projection.powerConsolidation.POWER_CONSOLIDATION_LAKE_MANA_COST) {
                            createLake();
                            numTimesLaked++;
                        }
                    }
                }
                // The reset happens whether or not payment succeeded, so a failed cycle simply
                // waits for the next one.
                tickCounter = 0;
            }
            tickCounter++;
        }
    }

    public void createLake() {
        // The radius is one more than the lakes already built, so each paid cycle enlarges the
        // sphere by one block.
        int r = numTimesLaked+1;
        // The cube reaches one block past r on every side. The distance test below keeps only
        // blocks within r.
        Iterable<BlockPos> lst = BlockPos.func_177980_a(field_174879_c.func_177982_a(-r-1, -r-1, -r-1), field_174879_c.func_177982_a(r+1, r+1, r+1) );
        for(BlockPos p: lst) {
            // Coordinates are integers, so < r*r+1 means a squared distance of at most r*r.
            if(p.func_177954_c(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p()) < (r*r)+1){
                // Only layers strictly below the circle change, so its own layer and everything
                // above stay intact.
                if(p.func_177956_o() < field_174879_c.func_177956_o()) {
                    // Positions holding a tile entity are left alone.
                    if(field_145850_b.func_175625_s(p)==null) {
                        // numTimesLaked here is still r-1. For r=3 it is 2: squared distances 1
                        // and 2 give 4-d <= 1 false, so water, while 3 or more gives dirt. For r=1
                        // and r=2 the test always holds, so those lakes are all dirt.
                        if ((numTimesLaked*numTimesLaked) - p.func_177954_c(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p()) <= 1) {
                            field_145850_b.func_175656_a(p, Blocks.field_150346_d.func_176223_P()); // dirt
                        } else field_145850_b.func_175656_a(p, ModBlocks.murkyWaterBlock.func_176223_P()); // dirty water
                    }
                }
            }
        }
    }
}

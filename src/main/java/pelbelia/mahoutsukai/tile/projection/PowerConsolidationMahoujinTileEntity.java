/*
 * Grows a lake beneath a mahoujin on the server, one step per configured cycle of ticks, and
 * removes the mahoujin once enough steps have been made. Each step is paid first from nearby
 * batteries and otherwise from the caster's mana. The count of steps made is saved to NBT, and it
 * sets both the size of the next lake and when the mahoujin stops.
 */
package pelbelia.mahoutsukai.tile.projection;

import java.util.stream.Stream;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.util.math.BlockPos;

import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.util.EffectUtil;

public class PowerConsolidationMahoujinTileEntity extends MahoujinTileEntity implements ITickableTileEntity {
    public PowerConsolidationMahoujinTileEntity() {
        super(ModTileEntities.powerConsolidation);
    }

    /**
     * Number of lakes made so far; each new lake's sphere radius is this value plus one.
     */
    private int numTimesLaked = 0;
    public static final String LAKED = "MAHOUTSUKAI_NUM_TIMES_LAKED";

    /**
     * Not saved to NBT, so after a reload the wait for the next cycle starts again from zero.
     */
    private int tickCounter = 0;


    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        compound.func_74768_a(LAKED,numTimesLaked);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        // A compound without this key reads as 0, so the lake starts again from its smallest size.
        numTimesLaked = compound.func_74762_e(LAKED);
        super.func_230337_a_(state, compound);
    }

    @Override
    public void func_73660_a() {
        int radius = MTConfig.POWER_CONSOLIDATION_LAKE_RADIUS;
        int cycle = MTConfig.POWER_CONSOLIDATION_LAKE_CYCLE;
        // Blocks only change on the server; on the client this tick does nothing.
        if (!field_145850_b.field_72995_K) {
            // The counter is reset to 0 and then incremented to 1, so steps come every cycle
            // ticks.
            if (tickCounter == cycle) {
                // With a radius of 5, lakes are made at counts 0 through 3, and on the next cycle
                // the mahoujin replaces itself with air.
                if (numTimesLaked >= radius-1) {
                    field_145850_b.func_175656_a(field_174879_c, Blocks.field_150350_a.func_176223_P());
                } else {
                    boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c,field_145850_b, this.getCasterUUID(), MTConfig.POWER_CONSOLIDATION_LAKE_MANA_COST);
                    // The caster is drained only when the batteries could not pay, and only a
                    // full-cost drain counts; if neither pays, the count stays the same and the
                    // step is tried again next cycle.
                    if(nearbyBatteriesGaveMana || (getCaster()!=null &&PlayerManaManager.drainMana(getCaster(), MTConfig.POWER_CONSOLIDATION_LAKE_MANA_COST, false, false) == MTConfig.POWER_CONSOLIDATION_LAKE_MANA_COST)){
                        this.createLake();
                        ++numTimesLaked;
                    }
                }
                tickCounter = 0;
            }
            ++tickCounter;
        }
    }


    public void createLake(){
        // Takes a cube with a half-width of numTimesLaked+2, centered around the mahoujin.
        int r = numTimesLaked+1;
        Stream<BlockPos> lst = BlockPos.func_218281_b(field_174879_c.func_177982_a(-r-1,-r-1,-r-1),field_174879_c.func_177982_a(r+1, r+1, r+1));
        // Blocks are kept when their squared corner distance from the mahoujin is at most r*r. For
        // example, with numTimesLaked 2 (r 3), squared distances 1 and 2 become fluid and 3
        // through 9 become dirt; with numTimesLaked 0 only the block directly below is changed,
        // and it becomes dirt.
        lst.forEach(p -> {
            // p is in the radius, strictly below the mahoujin and has no tile entity
            if (p.func_218140_a(field_174879_c.func_177958_n(),field_174879_c.func_177956_o(),field_174879_c.func_177952_p(),false) < r*r + 1
                    && p.func_177956_o() < field_174879_c.func_177956_o() && field_145850_b.func_175625_s(p) == null) {
                // the outer shell becomes dirt, the inside becomes murky fluid
				if(numTimesLaked*numTimesLaked - p.func_218140_a(field_174879_c.func_177958_n(),field_174879_c.func_177956_o(),field_174879_c.func_177952_p(),false) <= 1){
					EffectUtil.tryChangeBlockState(false,p, Blocks.field_150346_d.func_176223_P(), field_145850_b,getCaster());
				}else{
					EffectUtil.tryChangeBlockState(false,p, ModBlocks.murkyFluid.func_176223_P(), field_145850_b,getCaster());
				}
            }
        });
    }

}

/*
 * Single-use circle that runs every MTConfig.ASCENSION_BLOCK_CYCLE ticks while field_72995_K is
 * false. On each run it finds the entities in the one-block box at its position and passes each
 * one, with the caster and caster UUID, to AscensionSpellEffect.teleportEntityToSurface.
 * getItemToGive supplies an ascension scroll.
 */
package pelbelia.mahoutsukai.tile.displacement;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.util.math.AxisAlignedBB;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.displacement.AscensionSpellEffect;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class AscensionMahoujinTileEntity extends SingleUseMahoujinTileEntity implements ITickableTileEntity {

    public AscensionMahoujinTileEntity() {
        super(ModTileEntities.ascension);
    }

    @Override
    public ItemStack getItemToGive(){
        return new ItemStack(ModItems.ascensionScroll);
    }

    /**
     * Counts ticks since the last pulse. The pulse resets it to 0 and it is then incremented, so
     * pulses repeat every ASCENSION_BLOCK_CYCLE ticks.
     */
    private int tickCounter = 0;
    public void func_73660_a() {
        if(!this.field_145850_b.field_72995_K) {

            if (tickCounter == MTConfig.ASCENSION_BLOCK_CYCLE) {
                List<Entity> lst = this.field_145850_b.func_217357_a(Entity.class, new AxisAlignedBB(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(), this.field_174879_c.func_177958_n() + 1, this.field_174879_c.func_177956_o() + 1, this.field_174879_c.func_177952_p() + 1));
                if(!lst.isEmpty()) {
                    // then we behave like casting
                    PlayerEntity caster = getCaster();
                    for (Entity entityIn : lst) {
                        // Arguments go in the order x, z, entity, then y, to match the callee's
                        // parameters. This block entity charges no mana itself.
                        AscensionSpellEffect.teleportEntityToSurface(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177952_p(),entityIn, this.field_174879_c.func_177956_o(), caster, this.getCasterUUID());
                    }
                }
                tickCounter = 0;
            }
            tickCounter++;
        }
    }
}

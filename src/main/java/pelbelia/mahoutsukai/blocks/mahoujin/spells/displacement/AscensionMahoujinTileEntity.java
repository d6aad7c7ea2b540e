/*
 * Runs a single-use circle that, on the server, periodically lifts each entity inside its own
 * block to the surface and charges one mana cost per entity. It also names the ascension scroll as
 * the item the single-use base gives.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.displacement;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.SingleUseMahoujinTileEntity;
import pelbelia.mahoutsukai.effects.displacement.AscensionSpellEffect;
import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.mana.players.PlayerManaManager;

public class AscensionMahoujinTileEntity extends SingleUseMahoujinTileEntity implements ITickable {

    /**
     * Reset to 0 on each pulse and then incremented, so with a cycle of 20 the first pulse falls
     * on the 21st tick and later ones every 20 ticks.
     */
    private int tickCounter = 0;

    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.ascensionScroll);
    }

    public void func_73660_a() {
        if(!field_145850_b.field_72995_K) {
            if(tickCounter == MahouTsukaiServerConfig.displacement.ascension.ASCENSION_BLOCK_CYCLE) {
                // The box is exactly the one block at this position, so only entities standing
                // inside the circle are moved.
                List<Entity> lst = field_145850_b.func_72872_a(Entity.class,
                        new AxisAlignedBB(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(),
                                this.field_174879_c.func_177958_n()+1, this.field_174879_c.func_177956_o() + 1, this.field_174879_c.func_177952_p() + 1));
                if(!lst.isEmpty()) {
                    EntityPlayer caster = getCaster();
                    for(Entity entityIn : lst ) {
                        // Each entity is paid for on its own: batteries are tried first, then the
                        // caster, and only a drain of the full cost lets the teleport happen.
                        boolean nearbyBatteriesGaveMana = PlayerManaManager.getManaFromBatteriesFirst(field_174879_c, field_145850_b, this.getCasterUUID(), MahouTsukaiServerConfig.displacement.ascension.ASCENSION_SCROLL_MANA_COST);
                        if(nearbyBatteriesGaveMana || (caster != null && PlayerManaManager.drainMana(caster, MahouTsukaiServerConfig.displacement.ascension.ASCENSION_SCROLL_MANA_COST,false,false) == MahouTsukaiServerConfig.displacement.ascension.ASCENSION_SCROLL_MANA_COST)) {
                            AscensionSpellEffect.teleportEntityToSurface(field_174879_c.func_177958_n(),field_174879_c.func_177952_p(),entityIn,field_174879_c.func_177956_o());
                        }
                    }
                }
                tickCounter = 0;
            }
            tickCounter++;
        }
    }
}

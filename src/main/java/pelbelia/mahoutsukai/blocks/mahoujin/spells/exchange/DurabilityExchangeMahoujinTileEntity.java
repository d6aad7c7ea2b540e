/*
 * Turns tool durability into mana for the circle's caster on a fixed cycle, doing work only while
 * the world's field_72995_K flag is false. A tick counter fires both drains every
 * DURABILITY_EXCHANGE_BLOCK_CYCLE ticks: first the item entities inside the circle's own block,
 * then the inventory directly below. Each drain damages a tool one point at a time and adds one
 * mana per point that took. It stops once mana is full or its own gain reaches
 * DURABILITY_EXCHANGE_MANA_GAIN_CAP, then sends the caster's mana to their client.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.mana.players.IMahou;
import pelbelia.mahoutsukai.mana.players.MahouProvider;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.ModTileEntities;

public class DurabilityExchangeMahoujinTileEntity extends MahoujinTileEntity implements ITickable
{
    /**
     * Ticks elapsed since the last drain; the only state this class keeps between ticks.
     */
    private int tickCounter = 0; //counts through ticks

    public DurabilityExchangeMahoujinTileEntity() {
        super(ModTileEntities.durabilityExchange);
    }

    /**
     * ITickable hook, run once per tick; the field_72995_K check keeps both the drains and the
     * counting off one side of the world.
     */
    @Override
    public void func_73660_a()
    {
        if(!this.field_145850_b.field_72995_K)
        {
            // Drains fire only on exact equality, and the reset followed by the increment leaves
            // the counter at 1. With a cycle of 20, the first drain comes on the 21st tick and
            // later ones every 20 ticks, as the counter climbs from 1 to 20 in between.
            if(tickCounter == MahouTsukaiServerConfig.exchange.durability.DURABILITY_EXCHANGE_BLOCK_CYCLE) {
                //drain tools atop
                consumeDurabilityOnTop();
                //drain tools below
                consumeDurabilityBelow();
                //reset ticks
                tickCounter=0;
            }
            this.tickCounter++;
        }
    }
    //each point of durability taken from an item becomes one point of the caster's mana
    public void consumeDurabilityBelow(){
        // Looks for an item-handler capability on the block one below; nothing happens unless that
        // block has one and a caster is set.
        TileEntity te = this.field_145850_b.func_175625_s(this.field_174879_c.func_177982_a(0,-1,0));
        int restored = 0;
        if(te != null && te.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY,null) && this.getCaster()!=null) {
            IMahou mahou = this.getCaster().getCapability(MahouProvider.MAHOU, null);
            IItemHandler invCap = te.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
            if(invCap != null && mahou != null) {
                // The label lets full mana or the gain cap end the whole scan, while a plain break
                // only moves on to the next slot.
                slotLoop:
                for (int i = 0; i < invCap.getSlots(); i++) {
                    ItemStack stack = invCap.getStackInSlot(i);
                    NBTTagCompound nbt = stack.func_77978_p();
                    boolean unbreakable = nbt != null && nbt.func_74764_b("Unbreakable") && nbt.func_74767_n("Unbreakable");
                    // Only non-empty, damageable stacks whose Unbreakable tag is absent or false
                    // and that still have durability left are drained.
                    if (!stack.func_190926_b() && stack.func_77973_b().func_77645_m() && !unbreakable && stack.func_77952_i() < stack.func_77958_k())
                        while (stack.func_77952_i() < stack.func_77958_k()) {
                            if (mahou.getStoredMana() >= mahou.getMaxMana()) {
                                mahou.setStoredMana(mahou.getMaxMana());
                                break slotLoop;
                            }
                            int damageBefore = stack.func_77952_i();
                            stack.func_77972_a(1, this.getCaster());
                            // If one point of damage does not raise the damage value, the slot is
                            // abandoned, since the while condition would otherwise never change
                            // and would loop forever.
                            if (stack.func_77952_i() <= damageBefore)
                                break;
                            // Worked: with a cap of 10 and two tools holding 6 and 8 points, the
                            // first yields 6 and the second 4 before the cap ends the scan.
                            mahou.setStoredMana(Math.min(mahou.getMaxMana(), mahou.getStoredMana() + 1));
                            ++restored;
                            if (restored >= MahouTsukaiServerConfig.exchange.durability.DURABILITY_EXCHANGE_MANA_GAIN_CAP)
                                break slotLoop;
                        }
                }
                // Sent after every scan of a found inventory, even when nothing was gained; the
                // cast requires the caster to be an EntityPlayerMP, otherwise it throws
                // ClassCastException.
                PlayerManaManager.updateClientMahou((EntityPlayerMP) this.getCaster(), mahou);
            }
        }
    }
    public void consumeDurabilityOnTop(){
        // The box spans exactly one block from the circle's position, so only item entities inside
        // the circle's own cell are drained.
        List<EntityItem> lst = this.field_145850_b.func_72872_a(EntityItem.class, new AxisAlignedBB(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(),(double)this.field_174879_c.func_177958_n()+1,(double)this.field_174879_c.func_177956_o()+1,(double)this.field_174879_c.func_177952_p()+1));
        // Carries a full-mana or cap stop out of the inner while, whose break alone would only
        // move on to the next entity.
        boolean flag = false;
        // Counted apart from the below drain, so one cycle can gain up to twice the cap.
        int restored = 0;
        if(this.getCaster()!=null) {
            IMahou mahou = this.getCaster().getCapability(MahouProvider.MAHOU, null);
            if (!lst.isEmpty() && mahou != null) {
                for (EntityItem tmp : lst) {
                    ItemStack stack = tmp.func_92059_d();
                    NBTTagCompound nbt = stack.func_77978_p();
                    boolean unbreakable = nbt != null && nbt.func_74764_b("Unbreakable") && nbt.func_74767_n("Unbreakable");
                    // Same tests as the slot drain except there is no empty-stack check here.
                    if (!unbreakable && stack.func_77973_b().func_77645_m() && stack.func_77952_i() < stack.func_77958_k())
                        while (stack.func_77952_i() < stack.func_77958_k()) {
                            if (mahou.getStoredMana() >= mahou.getMaxMana()) {
                                mahou.setStoredMana(mahou.getMaxMana());
                                flag = true;
                                break;
                            }
                            int damageBefore = stack.func_77952_i();
                            stack.func_77972_a(1, this.getCaster());
                            if (stack.func_77952_i() <= damageBefore)
                                break;
                            mahou.setStoredMana(Math.min(mahou.getMaxMana(), mahou.getStoredMana() + 1));
                            ++restored;
                            // Once damage reaches the limit, func_70106_y is called on the item
                            // entity, and the while ends at its next check.
                            if(stack.func_77952_i() >= stack.func_77958_k())
                                tmp.func_70106_y();
                            if (restored >= MahouTsukaiServerConfig.exchange.durability.DURABILITY_EXCHANGE_MANA_GAIN_CAP) {
                                flag = true;
                                break;
                            }
                        }
                    if (flag)
                        break;
                }
                // Reached only with a caster, a non-empty list and a mana capability; the same
                // EntityPlayerMP cast applies.
                PlayerManaManager.updateClientMahou((EntityPlayerMP) this.getCaster(), mahou);
            }
        }
    }
}

/*
 * Supplies the Jousting-backed behaviour behind JoustingProxy: it registers the Rhongomyniad item,
 * accepts ItemLance items for treasuryProjection, and in powerConsolidation turns a qualifying
 * lance item entity into a WeaponProjectileEntity holding a Rhongomyniad. powerConsolidation runs
 * a chain of checks (lance type and isItemAllowed, murky water, the stack's func_77948_v flag, a
 * func_200214_m value that resolves to a player, and a lake threshold) and stops at the first one
 * that fails. On success it only appends to the two lists the caller passes in.
 */
package pelbelia.mahoutsukai.integration;

import java.util.HashSet;
import java.util.List;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.jousting.item.ItemLance;
import pelbelia.mahoutsukai.capability.lance.ILanceMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.projection.PowerConsolidationSpellEffect;
import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.lance.Rhongomyniad;
import pelbelia.mahoutsukai.util.Utils;

public class JoustingLoadedProxy extends JoustingProxy{
    @Override
    public void registerItems(IForgeRegistry<Item> iForgeRegistry) {
        // powerConsolidation builds its new stack from ModItems.rhongomyniad, so this must have
        // run before any conversion.
        ModItems.rhongomyniad = new Rhongomyniad()
        ;
        iForgeRegistry.register(ModItems.rhongomyniad);
    }

    @Override
    public void powerConsolidation(TickEvent.WorldTickEvent event, ItemEntity sword, List<ItemEntity> swordsToDestroy, List<WeaponProjectileEntity> projectilesToSpawn){
        // If this check or any later one fails, both lists stay unchanged and the item entity is
        // left as it is.
        if((sword.func_92059_d().func_77973_b() instanceof ItemLance) && PowerConsolidationSpellEffect.isItemAllowed(sword.func_92059_d())) {
            boolean waterLog = Utils.isInMurkyWater(sword);
            double rhongomyniadNerf = MTConfig.RHONGOMYNIAD_NERF_FACTOR;
            if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                System.out.println("Allowed sword found. Is in murky water: " + waterLog);
            }
            if (waterLog) {
                if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                    System.out.println("Lance is enchanted:" + sword.func_92059_d().func_77948_v());
                }
                if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                    System.out.println("ThrowerID:" + sword.func_200214_m());
                }
                // The value that the debug output labels ThrowerID is looked up as a player in
                // event.world, and the chain stops if no player matches.
                if (sword.func_92059_d().func_77948_v() && sword.func_200214_m() != null) {
                    PlayerEntity e = event.world.func_217371_b(sword.func_200214_m());
                    if (e != null) {
                        // check that we are in a pond or a lake of water
                        HashSet<BlockPos> viewed = new HashSet<>();
                        // lakeThreshhold fills viewed as it searches from func_233580_cy_(), and
                        // findCenter reads that same set. The two calls must therefore share it
                        // and keep this order.
                        boolean lake = PowerConsolidationSpellEffect.lakeThreshhold(sword.func_233580_cy_(), viewed, event.world);
                        if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                            System.out.println("Lake Threshhold:" + lake);
                        }
                        if (lake) {
                            // set center
                            BlockPos centralLoc = PowerConsolidationSpellEffect.findCenter(viewed);
                            // step one block down unless the center is air
                            if(!Utils.isBlockAir(event.world,centralLoc)){
                                centralLoc = centralLoc.func_177977_b();
                            }
                            // create the sword
                            ItemStack swordSpawned = new ItemStack(ModItems.rhongomyniad);
                            // If the new stack has no lance capability, the stat adjustments are
                            // skipped, but the projectile is still spawned and the lance is still
                            // queued for removal.
                            ILanceMahou sm = Utils.getLanceMahou(swordSpawned);
                            if (sm != null) {
                                // damage of the enchanted lance
                                float attackDamage = Rhongomyniad.simulateHit(sword.func_92059_d(), event.world);
                                // disenchant
                                ItemStack swordCopy = sword.func_92059_d().func_77946_l();
                                ListNBT enchantments = swordCopy.func_77986_q();
                                enchantments.clear();
                                // damage of the enchantmentless lance
                                float attackDamage2 = Rhongomyniad.simulateHit(swordCopy, event.world);
                                // get our true attack damage
                                attackDamage = (float) (attackDamage - rhongomyniadNerf * (attackDamage - attackDamage2)) - 1;
                                sm.setAttackDamage(attackDamage);
                                // Lowers the new lance's weight by 0.02 from whatever getWeight
                                // returns for a fresh stack.
                                sm.setWeight(sm.getWeight() - .02f);
                                Rhongomyniad.setattacktonbt(swordSpawned, event.world);
                            }
                            if(MTConfig.RHO_AIAS_KILL_DEBUG) {
                                System.out.println("Advancement Time");
                            }
                            WeaponProjectileEntity swordProjectile = new WeaponProjectileEntity(event.world, centralLoc.func_177958_n(), centralLoc.func_177956_o(), centralLoc.func_177952_p(), swordSpawned);
                            swordProjectile.func_213293_j(0.0,-1.0,0.0);
                            swordProjectile.func_212361_a(e);
                            // Nothing is spawned or removed here; the projectile and the source
                            // item entity are only appended to the caller's lists.
                            projectilesToSpawn.add(swordProjectile);
                            swordsToDestroy.add(sword);

                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean treasuryProjection(Item i) {
        return i instanceof ItemLance;
    }
}

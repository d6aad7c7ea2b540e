package pelbelia.mahoutsukai.integration;

import java.util.List;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;

/**
 * Base version does nothing. JoustingLoadedProxy overrides each method when the Jousting classes
 * can be used.
 */
public class JoustingProxy {
    /**
     * Register all items related to jousting, such as Rhongomyniad.
     * @param iForgeRegistry item registry
     */
    public void registerItems(IForgeRegistry<Item> iForgeRegistry){

    }

    /** Turns an enchanted lance lying in a lake into a Rhongomyniad projectile. If Jousting is not present
     * this method simply does nothing.
     * @param event WorldTickEvent with event.world
     * @param sword a dropped item
     * @param swordsToDestroy item entities to remove
     * @param projectilesToSpawn projectiles to spawn
     */
    public void powerConsolidation(TickEvent.WorldTickEvent event, ItemEntity sword, List<ItemEntity> swordsToDestroy, List<WeaponProjectileEntity> projectilesToSpawn){

    }

    /**
     * With this base version, no item qualifies.
     */
    public boolean treasuryProjection(Item i){ // true for Jousting lances
        return false;
    }
}

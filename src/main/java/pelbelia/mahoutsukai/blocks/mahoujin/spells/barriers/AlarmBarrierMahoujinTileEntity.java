/*
 * Tells the caster when a barrier pass finds a living entity that the previous pass did not find.
 * Config values set the cost, the two cycles and the radius, and the circle is picked up as the
 * boundary alarm scroll.
 */
package pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;

/** Tells its caster of each living entity, other than the caster, that comes within its radius. */
public class AlarmBarrierMahoujinTileEntity extends BarrierMahoujinTileEntity {
    /**
     * UUIDs found by the last pass, minus the caster; this set decides who counts as new.
     */
    private Set<UUID> inside = new HashSet<>();

    public AlarmBarrierMahoujinTileEntity() {
        super(ModTileEntities.alarmBarrier);
    }

    @Override
    public int getManaCost() {
        return MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_MANA_COST;
    }

    @Override
    public int getManaCycle() {
        return MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_MANA_CYCLE;
    }

    @Override
    public int getBarrierCycle() {
        return MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_CYCLE;
    }

    @Override
    public int getBarrierRadius() {
        return MahouTsukaiServerConfig.boundaries.alarm.ALARM_BARRIER_RADIUS;
    }

    @Override
    public void doBarrier(List<EntityLivingBase> entities) {
        // Each pass builds a fresh set and swaps it in. With A and B last time and B and C now,
        // only C is announced and A is dropped, so A is announced again if it comes back.
        Set<UUID> now = new HashSet<>();
        EntityPlayer caster = getCaster();
        for (EntityLivingBase e : entities) {
            UUID id = e.func_110124_au();
            if (id.equals(getCasterUUID())) continue;
            now.add(id);
            // With no caster found, nothing is sent, but the ids are still recorded, so those
            // entities are not announced later.
            if (caster != null && !inside.contains(id)) {
                caster.func_145747_a(new TextComponentString(TextFormatting.RED + e.func_70005_c_() + " entered the barrier at " + field_174879_c.toString() + "."));
            }
        }
        inside = now;
    }

    @Override
    public void doNotBarrier() {
        // Emptied while the barrier is down, so every entity inside is announced again once it
        // comes back up.
        inside.clear();
    }

    @Override
    public ItemStack getItemToGive() {
        return new ItemStack(ModItems.boundaryAlarmScroll);
    }
}

// Stand-in for Forge's event factory, written for this project: posts the event on the game bus and says
// whether a listener cancelled it.
package net.minecraftforge.event;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

public class ForgeEventFactory {
    public static boolean onEntityStruckByLightning(Entity entity, LightningBoltEntity bolt) {
        return MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, bolt));
    }

    /** Posts the sound an entity is about to play and hands back the event, cancelled or changed. */
    public static net.minecraftforge.event.entity.PlaySoundAtEntityEvent onPlaySoundAtEntity(Entity entity, net.minecraft.util.SoundEvent sound, net.minecraft.util.SoundCategory category, float volume, float pitch) {
        var event = new net.minecraftforge.event.entity.PlaySoundAtEntityEvent(entity, sound, category, volume, pitch);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    // a bow's release; -1 when a listener cancelled the shot, else the (possibly changed) charge
    public static int onArrowLoose(net.minecraft.item.ItemStack bow, net.minecraft.world.World world, net.minecraft.entity.player.EntityPlayer player, int charge, boolean hasAmmo) {
        net.minecraftforge.event.entity.player.ArrowLooseEvent event = new net.minecraftforge.event.entity.player.ArrowLooseEvent((net.minecraft.entity.player.PlayerEntity) player, bow, world, charge, hasAmmo);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getCharge();
    }
}

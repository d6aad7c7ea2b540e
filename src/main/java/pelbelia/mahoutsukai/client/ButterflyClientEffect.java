/*
 * When a player with the FORESIGHT buff triggers an interact event, sends a new ButterflyHitPacket
 * to the server; otherwise it does nothing.
 */
package pelbelia.mahoutsukai.client;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import pelbelia.mahoutsukai.networking.ButterflyHitPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

public class ButterflyClientEffect {
    public static void butterflyHit(PlayerInteractEvent event){
        if(EffectUtil.hasBuff(event.getPlayer(), ModEffects.FORESIGHT)) {
            PacketHandler.sendToServer(new ButterflyHitPacket());
        }
    }
}

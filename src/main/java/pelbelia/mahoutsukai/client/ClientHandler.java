package pelbelia.mahoutsukai.client;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Counts client ticks; renderers read it to animate. Living entities' client effects run from
 * their updates.
 */
public class ClientHandler {
    public static long clientTickCounter = 0;

    public static void clientTick(ClientTickEvent.Post event) {
        clientTickCounter++;
    }

    /** Borrowed authority's yellow and rage's red sparks around the entity (each checks the client side). */
    public static void livingUpdate(LivingEvent.LivingUpdateEvent event) {
        BorrowedAuthorityClientEffect.borrowedAuthorityParticlesLivingUpdate(event.getEntityLiving());
        MorganClientEffect.morganParticlesLivingUpdate(event.getEntityLiving());
    }
}

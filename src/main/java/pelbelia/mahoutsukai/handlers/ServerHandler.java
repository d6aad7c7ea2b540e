package pelbelia.mahoutsukai.handlers;

import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Counts server ticks; spells read it to run on one tick in N.
 */
public class ServerHandler {
    public static long tickCounter = 0;

    public static void serverTick(ServerTickEvent.Post event) {
        tickCounter++;
    }
}

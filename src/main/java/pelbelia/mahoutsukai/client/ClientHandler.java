package pelbelia.mahoutsukai.client;

import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Counts client ticks; renderers read it to animate.
 */
public class ClientHandler {
    public static long clientTickCounter = 0;

    public static void clientTick(ClientTickEvent.Post event) {
        clientTickCounter++;
    }
}

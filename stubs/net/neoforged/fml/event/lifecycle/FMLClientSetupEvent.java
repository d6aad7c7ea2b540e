// Stand-in for NeoForge's FMLClientSetupEvent, written for this project: posted on the mod bus by the host.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}

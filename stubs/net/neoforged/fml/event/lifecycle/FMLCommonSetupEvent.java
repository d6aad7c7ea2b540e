// Stand-in for NeoForge's FMLCommonSetupEvent, written for this project: posted on the mod bus by the host.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}

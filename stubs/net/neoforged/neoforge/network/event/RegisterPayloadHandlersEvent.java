// Stand-in for NeoForge's RegisterPayloadHandlersEvent, written for this project: posted on the mod bus by
// the host; mods register their payloads through the registrar.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}

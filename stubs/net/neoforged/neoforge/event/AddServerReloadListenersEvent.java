// Stand-in for NeoForge's AddServerReloadListenersEvent, written for this project: posted on the game bus
// when the server loads its data; listeners are kept in order under their key.
package net.neoforged.neoforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.resource.ListenerKey;

public class AddServerReloadListenersEvent extends Event {
    private final Map<ListenerKey<?>, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();

    public <T extends ResourceManagerReloadListener> void addListener(ListenerKey<T> key, T listener) {
        listeners.put(key, listener);
    }

    public Map<ListenerKey<?>, ResourceManagerReloadListener> getListeners() {
        return listeners;
    }
}

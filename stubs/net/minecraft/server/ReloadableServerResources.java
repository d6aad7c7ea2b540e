// Stand-in for the game's reloadable server resources, written for this project: the server's data reload
// listeners, gathered through AddServerReloadListenersEvent and found again by their key.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.resource.ListenerKey;

public class ReloadableServerResources {
    private final Map<ListenerKey<?>, ResourceManagerReloadListener> listeners =
            NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent()).getListeners();

    void reload(ResourceManager manager) {
        listeners.values().forEach(listener -> listener.onResourceManagerReload(manager));
    }

    @SuppressWarnings("unchecked")
    public <T> T getListener(ListenerKey<T> key) {
        return (T) listeners.get(key);
    }
}

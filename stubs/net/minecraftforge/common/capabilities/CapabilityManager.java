// Stand-in for Forge 1.12's capability manager, written for this project: it registers capabilities by type
// and fills the @CapabilityInject fields of the classes handed to it (Forge finds them by its annotation
// scan; here the mod names them at start).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();

    private final Map<String, Capability<?>> capabilities = new HashMap<>();
    private final List<Class<?>> holders = new ArrayList<>();

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        if (capabilities.containsKey(type.getName())) return;
        capabilities.put(type.getName(), new Capability<>(type.getName(), storage, factory));
        holders.forEach(this::inject);
    }

    /** Forge's own capabilities are registered before any mod's fields are filled. */
    public void injectCapabilities(Class<?>... classes) {
        if (!capabilities.containsKey(net.minecraftforge.items.IItemHandler.class.getName())) net.minecraftforge.items.CapabilityItemHandler.register();
        for (Class<?> c : classes) {
            holders.add(c);
            inject(c);
        }
    }

    private void inject(Class<?> holder) {
        for (Field f : holder.getDeclaredFields()) {
            CapabilityInject at = f.getAnnotation(CapabilityInject.class);
            Capability<?> cap = at == null ? null : capabilities.get(at.value().getName());
            if (cap == null || !Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                f.set(null, cap);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

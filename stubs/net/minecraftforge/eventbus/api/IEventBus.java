// Stand-in for Forge's event bus, written for this project. It hands on to the real bus (net.neoforged:bus):
// register scans a handler for Forge 1.12 and 1.16 @SubscribeEvent methods and adds each as a listener.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.neoforged.bus.api.EventPriority;

public class IEventBus {
    private final net.neoforged.bus.api.IEventBus bus;

    public IEventBus(net.neoforged.bus.api.IEventBus bus) {
        this.bus = bus;
    }

    /** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
    public void register(Object target) {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        Object receiver = target instanceof Class<?> ? null : target;
        for (Method method : type.getMethods()) {
            var old = method.getAnnotation(net.minecraftforge.fml.common.eventhandler.SubscribeEvent.class);
            var newer = method.getAnnotation(SubscribeEvent.class);
            if (old == null && newer == null || Modifier.isStatic(method.getModifiers()) != (receiver == null)) continue;
            var priority = old != null ? old.priority() : newer.priority();
            boolean receiveCanceled = old != null ? old.receiveCanceled() : newer.receiveCanceled();
            listen(method, receiver, EventPriority.valueOf(priority.name()), receiveCanceled);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends net.neoforged.bus.api.Event> void listen(Method method, Object receiver, EventPriority priority, boolean receiveCanceled) {
        Class<T> eventType = (Class<T>) method.getParameterTypes()[0];
        Type param = method.getGenericParameterTypes()[0];
        Class<?> generic = null;
        if (param instanceof ParameterizedType p) {
            Type arg = p.getActualTypeArguments()[0];
            generic = (Class<?>) (arg instanceof ParameterizedType pa ? pa.getRawType() : arg);
        }
        Class<?> wanted = generic;
        bus.addListener(priority, receiveCanceled, eventType, event -> {
            if (wanted != null && event instanceof IGenericEvent g && !wanted.isAssignableFrom(g.getGenericType())) return;
            try {
                method.invoke(receiver, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        });
    }

    /** Posts an event; true when it ends cancelled, as the old buses answered. */
    public boolean post(net.neoforged.bus.api.Event event) {
        bus.post(event);
        return event instanceof net.neoforged.bus.api.ICancellableEvent c && c.isCanceled();
    }
}

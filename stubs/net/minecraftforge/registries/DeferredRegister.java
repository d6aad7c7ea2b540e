// Stand-in for Forge's deferred register, written for this project: entries are made, named and registered when
// the registration event of their registry reaches the bus they were handed to.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        // Forge throws on a duplicate name and on registering after the registry's event has
        // fired; this stub checks neither.
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(ro, sup);
        return ro;
    }

    public void register(IEventBus bus) {
        // Forge refuses a second call; here each call subscribes another dispatcher.
        bus.register(new EventDispatcher());
    }

    public class EventDispatcher {
        @SubscribeEvent
        @SuppressWarnings({"rawtypes", "unchecked"})
        public void handleEvent(RegistryEvent.Register event) {
            if (event.getRegistry() != registry) return;
            entries.forEach((ro, sup) -> {
                T value = sup.get();
                ((IForgeRegistryEntry<?>) value).setRegistryName(ro.getId());
                registry.register(value);
                ((RegistryObject) ro).bind(value);
            });
        }
    }
}

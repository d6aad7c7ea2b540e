// Stand-in for Forge's registry events, written for this project: Register is posted on the mod bus for each
// registry whose entries the 1.12/1.16 code registers; its type argument is the class the entries are made as.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IGenericEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent extends Event {
    private static final Map<ResourceKey<?>, Class<?>> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put(Registries.SOUND_EVENT, net.minecraft.util.SoundEvent.class);
    }

    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent implements IGenericEvent {
        private final Class<T> type;
        private final IForgeRegistry<T> registry;

        @SuppressWarnings("unchecked")
        public Register(Class<T> type, Registry<?> registry) {
            this.type = type;
            this.registry = new IForgeRegistry<T>((Registry<T>) registry);
        }

        /** The event for a registry whose entries the old code registers, or null. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static Register<?> of(Registry<?> registry) {
            Class type = TYPES.get(registry.key());
            return type == null ? null : new Register(type, registry);
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        @Override
        public Class<?> getGenericType() {
            return type;
        }
    }
}

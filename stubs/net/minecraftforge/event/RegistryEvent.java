// Stand-in for Forge's registry events, written for this project. Register is posted for each registry on the
// mod bus: NeoForge's RegisterEvent, which the host posts, is one (see there), so 1.16 handlers get it too.
package net.minecraftforge.event;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IGenericEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent<T> extends Event implements IGenericEvent {
    public static class Register<T> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        public Register(Registry<?> registry) {
            IForgeRegistry<T> forge = ForgeRegistries.byKey(registry.key());
            this.registry = forge;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        @Override
        public Class<?> getGenericType() {
            return registry == null ? Void.class : registry.getRegistrySuperType();
        }
    }

    @Override
    public Class<?> getGenericType() {
        return Object.class;
    }
}

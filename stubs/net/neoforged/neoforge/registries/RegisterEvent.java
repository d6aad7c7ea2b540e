// Stand-in for NeoForge's registration event, written for this project: posted on the mod bus once per registry.
// it is also Forge's RegistryEvent.Register of that registry, so Forge 1.16 registry handlers receive it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

@SuppressWarnings("rawtypes")
public class RegisterEvent extends net.minecraftforge.event.RegistryEvent.Register {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        super(registry);
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return key.equals(registry.key()) ? (Registry<T>) registry : null;
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, Identifier id, Supplier<T> value) {
        Registry<T> target = getRegistry(key);
        if (target != null) target.register(id, value.get());
    }
}

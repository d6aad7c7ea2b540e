// Stand-in for Forge's registry, written for this project: the game's registry of one kind, entries registered
// under the names they carry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class IForgeRegistry<V> {
    private final Registry<? super V> registry;
    private final Class<?> superType;

    public IForgeRegistry(Registry<? super V> registry, Class<?> superType) {
        this.registry = registry;
        this.superType = superType;
    }

    public void register(V value) {
        Registry.register(registry, ((IForgeRegistryEntry<?>) value).getRegistryName(), value);
    }

    @SafeVarargs
    public final void registerAll(V... values) {
        for (V value : values) register(value);
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    /** The most derived class of the registry's entries, the type argument of its registration event. */
    public Class<?> getRegistrySuperType() {
        return superType;
    }
}

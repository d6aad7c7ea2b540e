// Stand-in for Forge's registry, written for this project: registers entries under their registry names in
// the game's registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

public class IForgeRegistry<V extends IForgeRegistryEntry<V>> {
    private final Registry<? super V> registry;

    public IForgeRegistry(Registry<? super V> registry) {
        this.registry = registry;
    }

    public void register(V value) {
        registry.register(value.getRegistryName(), value);
    }

    @SafeVarargs
    public final void registerAll(V... values) {
        for (V v : values) register(v);
    }
}

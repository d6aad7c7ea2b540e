// Stand-in for NeoForge's deferred holder, written for this project: resolves once its registry has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    /**
     * Only DeferredRegister sets this, when its RegisterEvent runs. A holder made by create alone
     * never binds, unlike NeoForge, which looks the key up in the registry.
     */
    T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registry, Identifier id) {
        return new DeferredHolder<>(ResourceKey.create(registry, id));
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + key.location());
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public String getRegisteredName() {
        return getId().toString();
    }

    public boolean isBound() {
        return value != null;
    }

    public Identifier getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }
}

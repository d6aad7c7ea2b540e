// Stand-in for Forge's registry object, written for this project: an entry bound once its registry has run.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    T value;

    public RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    /** Binds the object to its registered value; done by the deferred register that made it. */
    public void bind(T value) {
        this.value = value;
    }
}

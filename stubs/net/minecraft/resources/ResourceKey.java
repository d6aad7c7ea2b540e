// Stand-in for the game's registry key, written for this project: a registry name plus an entry id.
package net.minecraft.resources;

/**
 * Each create call makes a new record here, so two keys are only equal by value; the game interns
 * its keys, so the same registry and id give the same instance and == holds there.
 */
public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(Identifier name) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), name);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public Identifier identifier() {
        return location;
    }

    public ResourceLocation m_135782_() {
        return location instanceof ResourceLocation r ? r : new net.minecraft.util.ResourceLocation(location.toString());
    }

    public net.minecraft.util.ResourceLocation func_240901_a_() {
        return new net.minecraft.util.ResourceLocation(location.toString());
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}

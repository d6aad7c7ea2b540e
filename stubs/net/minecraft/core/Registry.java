// Stand-in for the game's registry, written for this project: ids mapped to values, in order of registration.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Maps ids to values both ways, keeping registration order, and holds tags as lists of direct
 * holders.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new LinkedHashMap<>();
    private final Map<net.minecraft.tags.TagKey<T>, java.util.List<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(Identifier id, V value) {
        // Only a repeated id throws; a repeated value, which the game rejects, takes the newer id
        // in byValue.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return registry.register(id, value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public T get(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Collection<T> values() {
        return byId.values();
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return byId.values().iterator();
    }

    // tags, each a list of holders of this registry's entries
    @SafeVarargs
    public final void bindTag(net.minecraft.tags.TagKey<T> tag, T... values) {
        java.util.List<Holder<T>> holders = tags.computeIfAbsent(tag, t -> new java.util.ArrayList<>());
        for (T value : values) holders.add(Holder.direct(value));
    }

    public Iterable<Holder<T>> getTagOrEmpty(net.minecraft.tags.TagKey<T> tag) {
        return tags.getOrDefault(tag, java.util.List.of());
    }
}

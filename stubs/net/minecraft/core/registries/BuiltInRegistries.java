// Stand-in for the game's built-in registries, written for this project: one registry per key.
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.TicketType;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<TicketType> TICKET_TYPE = registry(Registries.TICKET_TYPE);
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = registry(Registries.ENTITY_TYPE);
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = registry(Registries.SOUND_EVENT);

    private BuiltInRegistries() {
    }

    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
        return registry;
    }

    public static Collection<Registry<?>> all() {
        return REGISTRIES.values();
    }
}

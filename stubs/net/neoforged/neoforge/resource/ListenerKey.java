// Stand-in for NeoForge's reload listener key, written for this project: names a listener so that it
// can be found among the server's listeners.
package net.neoforged.neoforge.resource;

import net.minecraft.resources.Identifier;

public record ListenerKey<T>(Identifier id) {
    public static <T> ListenerKey<T> create(Identifier id) {
        return new ListenerKey<>(id);
    }
}

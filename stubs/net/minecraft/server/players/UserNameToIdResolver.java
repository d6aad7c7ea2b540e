// Stand-in for the game's cache of player names and ids, written for this project: what is added is found
// again by id.
package net.minecraft.server.players;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UserNameToIdResolver {
    private final Map<UUID, NameAndId> byId = new ConcurrentHashMap<>();

    public void add(NameAndId profile) {
        byId.put(profile.id(), profile);
    }

    public Optional<NameAndId> get(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }
}

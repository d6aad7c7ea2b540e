// Stand-in for the game's server services, written for this project: holds the player name cache.
package net.minecraft.server;

import net.minecraft.server.players.UserNameToIdResolver;

public class Services {
    private final UserNameToIdResolver nameToIdCache = new UserNameToIdResolver();

    public UserNameToIdResolver nameToIdCache() {
        return nameToIdCache;
    }
}

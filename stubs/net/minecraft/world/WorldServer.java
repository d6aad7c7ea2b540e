// Stand-in for the game's 1.12 server world, written for this project: a link of the level chain.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class WorldServer extends ServerLevel {
    public WorldServer(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }
}

// Stand-in for the game's 1.16 server world, written for this project: the last link of the server level
// chain, the class the host creates.
package net.minecraft.world.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.level.Level;

public class ServerWorld extends WorldServer {
    public ServerWorld(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }

    public java.util.List<net.minecraft.entity.player.ServerPlayerEntity> func_217369_A() {
        java.util.List<net.minecraft.entity.player.ServerPlayerEntity> players = new java.util.ArrayList<>();
        for (var p : players()) if (p instanceof net.minecraft.entity.player.ServerPlayerEntity old) players.add(old);
        return players;
    }
}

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

    // entity lookups under their 1.16 names
    public net.minecraft.entity.Entity func_217461_a(java.util.UUID id) {
        for (net.minecraft.world.entity.Entity e : getAllEntities()) {
            if (e.getUUID().equals(id) && e instanceof net.minecraft.entity.Entity old) return old;
        }
        return null;
    }

    public java.util.stream.Stream<net.minecraft.entity.Entity> getEntities() {
        return getAllEntities().stream().filter(e -> e instanceof net.minecraft.entity.Entity).map(e -> (net.minecraft.entity.Entity) e);
    }

    public java.util.List<net.minecraft.entity.player.ServerPlayerEntity> func_217369_A() {
        java.util.List<net.minecraft.entity.player.ServerPlayerEntity> players = new java.util.ArrayList<>();
        for (var p : players()) if (p instanceof net.minecraft.entity.player.ServerPlayerEntity old) players.add(old);
        return players;
    }
}

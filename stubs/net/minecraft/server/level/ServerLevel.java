// Stand-in for the game's server level, written for this project.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class ServerLevel extends World {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return getServer();
    }

    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage(); // entities2

    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    private final ServerChunkCache chunkSource = new ServerChunkCache(); // scrolls

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public MinecraftServer getServer() {
        return server;
    }

    // entities2: one tracker per entity other than players, updated after each tick
    private final java.util.Map<net.minecraft.world.entity.Entity, ServerEntity> tracked = new java.util.LinkedHashMap<>();

    @Override
    public void tick() {
        super.tick();
        tracked.values().removeIf(t -> !t.sendChanges());
        for (net.minecraft.world.entity.Entity e : getAllEntities()) {
            if (!(e instanceof net.minecraft.world.entity.player.Player) && !e.isRemoved() && !tracked.containsKey(e)) tracked.put(e, new ServerEntity(this, e));
        }
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (var e : getAllEntities()) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }
}

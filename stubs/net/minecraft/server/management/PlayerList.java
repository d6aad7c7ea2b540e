// Stand-in for the game's 1.16 player list, written for this project: the most derived link of the player
// list chain, the class the server makes.
package net.minecraft.server.management;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

public class PlayerList extends net.minecraft.server.players.PlayerList {
    public PlayerList(MinecraftServer server) {
        super(server);
    }

    public java.util.List<ServerPlayerEntity> func_181057_v() {
        java.util.List<ServerPlayerEntity> list = new java.util.ArrayList<>();
        for (var p : getPlayers()) if (p instanceof ServerPlayerEntity old) list.add(old);
        return list;
    }

    public ServerPlayerEntity func_177451_a(UUID uuid) {
        for (var p : getPlayers()) if (p.getUUID().equals(uuid) && p instanceof ServerPlayerEntity old) return old;
        return null;
    }
}

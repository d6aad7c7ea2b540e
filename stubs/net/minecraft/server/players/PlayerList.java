// Stand-in for the game's player list, written for this project: joins a player to a level and posts login.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer getPlayer(java.util.UUID uuid) {
        for (ServerPlayer p : getPlayers()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void placeNewPlayer(ServerPlayer player, ServerLevel level) {
        players.add(player);
        level.addFreshEntity(player);
        level.sendTime(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player)); // the server's data goes to the joining player
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * What the server does when a player's client asks to respawn: a new player of the same id takes the old
     * one's place in the list, in its respawn level (the overworld: nothing in the tree sets another) where the
     * old one stood; its client gets the new player (in a new level when the dimension differs) and the level's
     * time, and Forge's clone event hands it over.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new net.minecraft.entity.player.ServerPlayerEntity(level);
        player.setId(old.getId());
        player.setUUID(old.getUUID());
        player.moveTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        players.set(players.indexOf(old), player);
        old.level().takeEntity(old);
        old.discard();
        level.addFreshEntity(player);
        var dimension = level.dimension();
        int id = player.getId();
        UUID uuid = player.getUUID();
        double x = player.getX(), y = player.getY(), z = player.getZ();
        float yaw = player.getYRot(), pitch = player.getXRot();
        net.minecraft.network.Connection.sendToClient(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, own) -> {
            net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
            if (client.level.dimension() != dimension) client.level = new net.minecraft.client.world.ClientWorld(dimension);
            own.discard();
            client.player = new net.minecraft.client.entity.player.ClientPlayerEntity(client.level);
            client.player.setId(id);
            client.player.setUUID(uuid);
            client.player.moveTo(x, y, z, yaw, pitch);
            client.level.addFreshEntity(client.player);
        });
        level.sendTime(player);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(
                (net.minecraft.entity.player.PlayerEntity) player, (net.minecraft.entity.player.PlayerEntity) old, !keepAllPlayerData));
        return player;
    }

    /** The player leaves the server (its logout event) and its level. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.level().takeEntity(player);
        player.discard();
    }

    // operators (permission level 4) and the server
    public void op(UUID player) {
        ops.add(player);
    }

    public void deop(UUID player) {
        ops.remove(player);
    }

    public boolean isOp(UUID player) {
        return ops.contains(player);
    }

    public MinecraftServer getServer() {
        return server;
    }
}

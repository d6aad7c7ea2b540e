// Stand-in for NeoForge's OnDatapackSyncEvent, written for this project: posted when a player joins (for
// that player) or when the server reloads its data (for every player).
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final PlayerList playerList;
    private final ServerPlayer player;

    public OnDatapackSyncEvent(PlayerList playerList, ServerPlayer player) {
        this.playerList = playerList;
        this.player = player;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public List<ServerPlayer> getRelevantPlayers() {
        return player == null ? playerList.getPlayers() : List.of(player);
    }
}

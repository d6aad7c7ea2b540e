// Stand-in for the game's network connection, written for this project: the in-memory link between the
// host's server and its integrated client. A frame is an encoded buffer; the receiving side reads it when
// it ticks (the server at the start of tickServer, the client at the start of tick).
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Connection {
    /** Reads a frame on the receiving side; the player is that side's player of the connection. */
    public interface Receiver {
        void receive(ByteBuf data, Player player);
    }

    private record Frame(UUID player, ByteBuf data, Receiver receiver) {
    }

    private static final Queue<Frame> toClient = new ArrayDeque<>();
    private static final Queue<Frame> toServer = new ArrayDeque<>();

    private Connection() {
    }

    public static synchronized void sendToClient(Player target, ByteBuf data, Receiver receiver) {
        toClient.add(new Frame(target.getUUID(), data, receiver));
    }

    public static synchronized void sendToServer(Player sender, ByteBuf data, Receiver receiver) {
        toServer.add(new Frame(sender.getUUID(), data, receiver));
    }

    /** The server reads the frames its clients sent before this tick. */
    public static void receive(MinecraftServer server) {
        for (Frame f : take(toServer)) {
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                if (p.getUUID().equals(f.player)) f.receiver.receive(f.data, p);
            }
        }
    }

    /** The client reads the frames sent to its player before this tick; frames for other players pass it by. */
    public static void receive(Minecraft client) {
        for (Frame f : take(toClient)) {
            if (client.player != null && client.player.getUUID().equals(f.player)) f.receiver.receive(f.data, client.player);
        }
    }

    private static synchronized Frame[] take(Queue<Frame> queue) {
        Frame[] frames = queue.toArray(new Frame[0]);
        queue.clear();
        return frames;
    }
}

// Stand-in for the game's 1.16 network manager, written for this project: one end of a connection that
// keeps the packets sent through it.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {
    private final PacketDirection direction;
    private final List<IPacket<?>> sent = new ArrayList<>();

    public NetworkManager(PacketDirection direction) {
        this.direction = direction;
    }

    public void func_179290_a(IPacket<?> packet) {
        sent.add(packet);
    }
}

// Stand-in for Forge 1.12's server play handler, written for this project: names the player of a connection.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    // the packets sent down this connection, in order
    public final java.util.List<net.minecraft.network.Packet<?>> sent = new java.util.ArrayList<>();

    public void func_147359_a(net.minecraft.network.Packet<?> packet) {
        sent.add(packet);
    }
}

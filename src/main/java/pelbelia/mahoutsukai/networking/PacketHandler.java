package pelbelia.mahoutsukai.networking;
public class PacketHandler {
    public static void sendTo(net.minecraft.server.level.ServerPlayer p, net.minecraft.network.protocol.common.custom.CustomPacketPayload m) {
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(p, m);
    }
}

package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Client to server: the player's camera went back to the player; the chunk of the possessed entity.
 * The server clears the possessing flag and sends the player's state back.
 */
public record DonePossessingPacket(int chunkX, int chunkZ) implements CustomPacketPayload {
    public static final Type<DonePossessingPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "done_possessing"));
    public static final StreamCodec<ByteBuf, DonePossessingPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, DonePossessingPacket::chunkX, ByteBufCodecs.INT, DonePossessingPacket::chunkZ, DonePossessingPacket::new);

    public static void handle(DonePossessingPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Mahou mahou = Utils.getPlayerMahou(context.player());
            mahou.setPossessing(false);
            PacketHandler.sendTo((ServerPlayer) context.player(), new PlayerMahouPacket(mahou));
        });
    }

    @Override
    public Type<DonePossessingPacket> type() {
        return TYPE;
    }
}

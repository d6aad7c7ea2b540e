/*
 * Clears a player's mental displacement on the server once its client reports the return. The
 * stored eye position is reset, and every MentalDisplacementEntity owned by that player in the
 * player's level is discarded. The payload carries no data.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Client to server: the player's mind has come back from its displaced eye. The body is free again and
 * the player's eyes are gone.
 */
public record DoneMentalPacket() implements CustomPacketPayload {
    public static final Type<DoneMentalPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "done_mental"));
    /**
     * Encodes to zero bytes, and decoding returns this one shared instance.
     */
    public static final StreamCodec<ByteBuf, DoneMentalPacket> STREAM_CODEC = StreamCodec.unit(new DoneMentalPacket());

    public static void handle(DoneMentalPacket message, IPayloadContext context) {
        // Queued to the main thread, where the player's data and the level's entities may be
        // changed.
        context.enqueueWork(() -> {
            Player player = context.player();
            IMahou mahou = Utils.getPlayerMahou(player);
            // A null mahou skips only the position reset; the eye entities below are still
            // removed.
            if (mahou != null) {
                mahou.setMentalDisplacementPos(null);
            }
            // Scans every entity in the level, not only nearby ones, so a far-off eye is still
            // found. Matching on the owner UUID leaves other players' eyes in place.
            for (Entity e : player.level().getAllEntities()) {
                if (e instanceof MentalDisplacementEntity eye && player.getUUID().equals(eye.getOwnerId())) {
                    eye.discard();
                }
            }
        });
    }

    @Override
    public Type<DoneMentalPacket> type() {
        return TYPE;
    }
}

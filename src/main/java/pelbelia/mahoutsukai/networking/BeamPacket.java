/*
 * Tells a client that a mystic staff beam is about to fire, so it can start the beam's moving
 * sound. Only the entity id is sent.
 */
package pelbelia.mahoutsukai.networking;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import io.netty.buffer.ByteBuf;

import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.sounds.BeamMovingSound;

/**
 * Server to client: a mystic staff beam is about to fire; the client starts its sound.
 */
public record BeamPacket(int entityId) implements CustomPacketPayload {
    public static final Type<BeamPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "beam"));
    /**
     * The whole payload is one int, mapped to and from the record.
     */
    public static final StreamCodec<ByteBuf, BeamPacket> STREAM_CODEC = ByteBufCodecs.INT.map(BeamPacket::new, BeamPacket::entityId);

    public static void handle(BeamPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // An unknown id, or an entity that is not a staff beam, starts no sound.
            if (context.player().level().getEntity(message.entityId()) instanceof MysticStaffBeamMahoujinEntity beam) {
                // The sound is built for the receiving player and the beam, so it can follow both.
                Minecraft.getInstance().func_147118_V().func_147682_a(new BeamMovingSound((PlayerEntity) context.player(), beam));
            }
        });
    }

    @Override
    public Type<BeamPacket> type() {
        return TYPE;
    }
}

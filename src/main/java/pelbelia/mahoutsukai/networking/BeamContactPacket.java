/*
 * Record describing a beam contact: position, axis, fade start, RGB colour, radius and an endpoint
 * flag. Handling passes it unchanged to ClientPacketHandler.beamContact.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BeamContactPacket(Vec3 position, Vec3 axis, long fadeStart, float red, float green, float blue, float radius, boolean endpoint) implements CustomPacketPayload {
	/**
	 * The codec writes fields in this listed order, fadeStart as a variable-length long and the
	 * rest fixed-width. It decodes through the canonical constructor, so this order must match the
	 * record's component order.
	 */
	public static final StreamCodec<ByteBuf, BeamContactPacket> STREAM_CODEC = StreamCodec.composite(
			Vec3.STREAM_CODEC, BeamContactPacket::position,
			Vec3.STREAM_CODEC, BeamContactPacket::axis,
			ByteBufCodecs.VAR_LONG, BeamContactPacket::fadeStart,
			ByteBufCodecs.FLOAT, BeamContactPacket::red,
			ByteBufCodecs.FLOAT, BeamContactPacket::green,
			ByteBufCodecs.FLOAT, BeamContactPacket::blue,
			ByteBufCodecs.FLOAT, BeamContactPacket::radius,
			ByteBufCodecs.BOOL, BeamContactPacket::endpoint,
			BeamContactPacket::new
	);

	public static void handle(BeamContactPacket message, IPayloadContext context) {
		ClientPacketHandler.beamContact(message);
	}

	@Override
	public Type<BeamContactPacket> type() {
		return MahouPackets.BEAM_CONTACT_TYPE;
	}
}

/*
 * Carries one explosion to a client: it adds the knockback to the receiving player's motion and
 * shows a sphere particle of the given size at the blast point. Only the receiver's own knockback
 * is sent, so each player needs its own packet.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client: an explosion of the given size at a point, with the knockback it gave the receiving player;
 * the client shows the explosion's sphere there.
 */
public record BakuretsuPacket(double x, double y, double z, float size, float kx, float ky, float kz) implements CustomPacketPayload {
    public static final Type<BakuretsuPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "bakuretsu"));
    /**
     * The codec is written by hand; encode and decode must keep one order, three doubles then four
     * floats, 40 bytes in all.
     */
    public static final StreamCodec<ByteBuf, BakuretsuPacket> STREAM_CODEC = new StreamCodec<>() {
        public BakuretsuPacket decode(ByteBuf buf) {
            return new BakuretsuPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
        }

        public void encode(ByteBuf buf, BakuretsuPacket p) {
            buf.writeDouble(p.x).writeDouble(p.y).writeDouble(p.z).writeFloat(p.size).writeFloat(p.kx).writeFloat(p.ky).writeFloat(p.kz);
        }
    };

    public static void handle(BakuretsuPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Adds to the current motion rather than replacing it, so movement already under way
            // is kept.
            player.setDeltaMovement(player.getDeltaMovement().add(message.kx, message.ky, message.kz));
            // The size goes in the particle's first extra value; the other two are zero.
            player.level().addParticle(pelbelia.mahoutsukai.render.particle.ModParticles.SPHERE_EXPLOSION, message.x, message.y, message.z, message.size, 0, 0);
        });
    }

    @Override
    public Type<BakuretsuPacket> type() {
        return TYPE;
    }
}

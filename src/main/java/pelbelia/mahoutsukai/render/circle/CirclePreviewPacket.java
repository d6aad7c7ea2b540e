/*
 * Network payload that holds either a stop signal or a full preview: definition id, dimension,
 * world position, yaw, scale, start tick, duration and drawing speed. CODEC writes the fields in
 * one fixed order and decode reads them back in the same order. handle passes every received
 * packet to CirclePreview.receive, which does all of the checking.
 */
package pelbelia.mahoutsukai.render.circle;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CirclePreviewPacket(
        boolean stop, Identifier definition, Identifier dimension, Vec3 position, float yaw, float scale,
        long startTick, int duration, float drawingSpeed) implements CustomPacketPayload {
    public static final Type<CirclePreviewPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "circle_preview"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CirclePreviewPacket> CODEC =
        new StreamCodec<>() {
            @Override
            public CirclePreviewPacket decode(RegistryFriendlyByteBuf buf) {
                // Java evaluates constructor arguments left to right, so the reads happen in
                // argument order, and that order must match encode: three doubles for the
                // position, then yaw and scale.
                return new CirclePreviewPacket(buf.readBoolean(), buf.readIdentifier(),
                        buf.readIdentifier(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                        buf.readFloat(), buf.readFloat(), buf.readLong(), buf.readVarInt(), buf.readFloat());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, CirclePreviewPacket packet) {
                buf.writeBoolean(packet.stop);
                buf.writeIdentifier(packet.definition);
                buf.writeIdentifier(packet.dimension);
                buf.writeDouble(packet.position.x);
                buf.writeDouble(packet.position.y);
                buf.writeDouble(packet.position.z);
                buf.writeFloat(packet.yaw);
                buf.writeFloat(packet.scale);
                buf.writeLong(packet.startTick);
                // Duration is sent as a VarInt, so it must be read with readVarInt, not readInt.
                buf.writeVarInt(packet.duration);
                buf.writeFloat(packet.drawingSpeed);
            }
        };

    /**
     * Does no checks of its own; a stop packet and a bad packet both just clear the current
     * preview inside receive.
     */
    public static void handle(CirclePreviewPacket packet, IPayloadContext context) {
        CirclePreview.receive(packet);
    }

    @Override public Type<CirclePreviewPacket> type() { return TYPE; }
}

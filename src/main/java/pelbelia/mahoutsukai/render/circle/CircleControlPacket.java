/*
 * Network payload holding a setting name and a value, both strings of at most 16 characters; the
 * handler passes it to CircleRenderOptions.receive.
 */
package pelbelia.mahoutsukai.render.circle;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CircleControlPacket(String setting, String value) implements CustomPacketPayload {
    public static final Type<CircleControlPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "circle_control"));
    /**
     * Both fields are written and read in the same order, setting then value, with the same
     * 16-character limit on each side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CircleControlPacket> CODEC = new StreamCodec<>() {
        @Override public CircleControlPacket decode(RegistryFriendlyByteBuf b) { return new CircleControlPacket(b.readUtf(16), b.readUtf(16)); }
        @Override public void encode(RegistryFriendlyByteBuf b, CircleControlPacket p) { b.writeUtf(p.setting, 16); b.writeUtf(p.value, 16); }
    };
    @Override public Type<CircleControlPacket> type() { return TYPE; }
    public static void handle(CircleControlPacket packet, IPayloadContext context) { CircleRenderOptions.receive(packet); }
}

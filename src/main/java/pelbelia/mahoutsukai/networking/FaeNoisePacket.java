/*
 * Has a client play a sound at a block position with a given volume and pitch. The sound travels
 * as its identifier and the category as an ordinal. The client turns these back into a
 * variable-range sound event and a category source. The second constructor converts from the sound
 * and category objects.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client: a fae chimes at a block position; only players with magic are sent it, and their client
 * plays the sound there.
 */
public record FaeNoisePacket(int x, int y, int z, Identifier sound, int category, float volume, float pitch) implements CustomPacketPayload {
    public static final Type<FaeNoisePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "fae_noise"));
    public static final StreamCodec<ByteBuf, FaeNoisePacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public FaeNoisePacket decode(ByteBuf buf) {
            // Java evaluates arguments left to right, so the reads follow the order encode writes:
            // three ints, the identifier, the category int, then volume and pitch.
            return new FaeNoisePacket(buf.readInt(), buf.readInt(), buf.readInt(), Identifier.STREAM_CODEC.decode(buf), buf.readInt(), buf.readFloat(), buf.readFloat());
        }

        @Override
        public void encode(ByteBuf buf, FaeNoisePacket p) {
            buf.writeInt(p.x()).writeInt(p.y()).writeInt(p.z());
            Identifier.STREAM_CODEC.encode(buf, p.sound());
            buf.writeInt(p.category()).writeFloat(p.volume()).writeFloat(p.pitch());
        }
    };

    /**
     * The category is stored as its ordinal and looked up by index in SoundCategory.values(), so
     * both ends need the same enum order.
     */
    public FaeNoisePacket(int x, int y, int z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        this(x, y, z, sound.location(), category.ordinal(), volume, pitch);
    }

    public static void handle(FaeNoisePacket message, IPayloadContext context) {
        // The int block coordinates are widened to doubles, so the sound sits at the block's lower
        // corner rather than its centre. The receiving player is passed as the source.
        context.enqueueWork(() -> context.player().level().playSound(context.player(), message.x(), message.y(), message.z(),
                net.minecraft.sounds.SoundEvent.createVariableRangeEvent(message.sound()),
                SoundCategory.values()[message.category()].source(), message.volume(), message.pitch()));
    }

    @Override
    public Type<FaeNoisePacket> type() {
        return TYPE;
    }
}

/*
 * Carries one slot index from client to server, varint-encoded through STREAM_CODEC. handle runs
 * on the game thread and passes the slot to the MysticCode held in the main hand; if the main hand
 * holds anything else, the packet is ignored.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.items.mysticcode.MysticCode;

/**
 * Client to server: the slot picked on the mystic code wheel; the held mystic code casts from it.
 */
public record MysticCodeSlotPacket(int slot) implements CustomPacketPayload {
    public static final Type<MysticCodeSlotPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "mystic_code_slot"));
    public static final StreamCodec<ByteBuf, MysticCodeSlotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, MysticCodeSlotPacket::slot, MysticCodeSlotPacket::new);

    /**
     * The index is not range-checked here and goes to setSlot exactly as the client sent it. The
     * work is queued so that the held stack is read and changed on the game thread rather than the
     * network thread.
     */
    public static void handle(MysticCodeSlotPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player().getMainHandItem() instanceof net.minecraft.item.ItemStack held && held.getItem() instanceof MysticCode code) {
                code.setSlot(held, message.slot());
            }
        });
    }

    @Override
    public Type<MysticCodeSlotPacket> type() {
        return TYPE;
    }
}

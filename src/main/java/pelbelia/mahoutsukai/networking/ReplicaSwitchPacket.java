/*
 * Sends the index picked on the replica wheel from client to server as a varint. handle, run on
 * the game thread, hands it to Replica.switchSlot together with the main-hand stack, and drops the
 * packet when that stack is not a Replica.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.item.replica.Replica;

/**
 * Client to server: the sector picked on the replica wheel; the held replica switches to that slot, or
 * clears every slot for the last sector.
 */
public record ReplicaSwitchPacket(int slot) implements CustomPacketPayload {
    public static final Type<ReplicaSwitchPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "replica_switch"));
    public static final StreamCodec<ByteBuf, ReplicaSwitchPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ReplicaSwitchPacket::slot, ReplicaSwitchPacket::new);

    public static void handle(ReplicaSwitchPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            ItemStack held = context.player().getMainHandItem();
            // The index reaches switchSlot unchecked, so switchSlot alone determines what each
            // index means, including the one that clears the slots.
            if (held.getItem() instanceof Replica) {
                Replica.switchSlot(held, message.slot());
            }
        });
    }

    @Override
    public Type<ReplicaSwitchPacket> type() {
        return TYPE;
    }
}

package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.entity.butterfly.SerializableHit;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Client to server: a player under foresight swung at nothing, which the server does not see by
 * itself. The swing is kept with the player's other foreseen hits.
 */
public record ButterflyHitPacket() implements CustomPacketPayload {
    public static final Type<ButterflyHitPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "butterfly_hit"));
    public static final StreamCodec<ByteBuf, ButterflyHitPacket> STREAM_CODEC = StreamCodec.unit(new ButterflyHitPacket());
    /** The player's foreseen hits, in its persistent data: one SerializableHit tag each, in order. */
    public static final String HITS = "mahoutsukai_butterfly_hits";

    public static void handle(ButterflyHitPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (EffectUtil.hasBuff(player, ModEffects.FORESIGHT)) {
                SerializableHit hit = new SerializableHit();
                hit.stack = (net.minecraft.item.ItemStack) player.getMainHandItem().copy();
                hit.offstack = (net.minecraft.item.ItemStack) player.getItemInHand(net.minecraft.world.InteractionHand.OFF_HAND).copy();
                hit.initialPosition = new Vector3d(player.getX(), player.getY(), player.getZ());
                hit.rotyaw = player.getYRot();
                hit.rotpit = player.getXRot();
                CompoundTag data = player.getPersistentData();
                ListTag hits = data.getList(HITS, 10);
                hits.add(hit.write());
                data.put(HITS, hits);
            }
        });
    }

    @Override
    public Type<ButterflyHitPacket> type() {
        return TYPE;
    }
}

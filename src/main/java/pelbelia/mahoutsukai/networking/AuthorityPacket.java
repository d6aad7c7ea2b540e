/*
 * Tells the client whether an entity holds borrowed authority, as an effect it adds or removes on
 * its own copy of that entity. The entity travels by id, and handle resolves it in the receiving
 * player's level.
 */
package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.potion.ModEffects;

/**
 * Server to client: whether the entity holds borrowed authority, so the client can show it on
 * entities other than its own player.
 */
public record AuthorityPacket(int id, boolean active) implements CustomPacketPayload {
    public static final Type<AuthorityPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "authority"));
    /**
     * Written and read in this order, id then active, so both ends must keep it.
     */
    public static final StreamCodec<ByteBuf, AuthorityPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, AuthorityPacket::id, ByteBufCodecs.BOOL, AuthorityPacket::active, AuthorityPacket::new);

    public static void handle(AuthorityPacket message, IPayloadContext context) {
        // The change runs as queued work rather than straight from the network.
        context.enqueueWork(() -> {
            Entity e = context.player().level().getEntity(message.id());
            // An unknown id, or an entity that is not living, is ignored.
            if (e instanceof LivingEntity living) {
                if (message.active()) {
                    // With no time limit, the effect lasts until a packet with active false
                    // removes it.
                    living.addEffect(new MobEffectInstance(ModEffects.BORROWED_AUTHORITY, Integer.MAX_VALUE, 0));
                } else {
                    living.removeEffect(ModEffects.BORROWED_AUTHORITY);
                }
            }
        });
    }

    @Override
    public Type<AuthorityPacket> type() {
        return TYPE;
    }
}

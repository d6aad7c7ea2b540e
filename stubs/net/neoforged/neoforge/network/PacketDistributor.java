// Stand-in for NeoForge's PacketDistributor, written for this project: sends payloads over the in-memory
// connection between the host's server and its integrated client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    /** Horizontal distance in blocks within which a player tracks an entity (a view distance of 10 chunks). */
    static final double TRACKING_RANGE = 160;

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player player = Minecraft.getInstance().player;
        NetworkRegistry.send(payload, player, false);
        for (CustomPacketPayload p : payloads) NetworkRegistry.send(p, player, false);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.send(payload, player, true);
        for (CustomPacketPayload p : payloads) NetworkRegistry.send(p, player, true);
    }

    /**
     * Tracking here is a fixed square of 160 blocks on x and z around the entity. NeoForge instead
     * sends to the players that the server's entity tracker lists for that entity.
     */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalStateException("Cannot send clientbound payloads on the client");
        for (ServerPlayer player : level.players()) {
            if (player != entity && Math.abs(player.getX() - entity.getX()) <= TRACKING_RANGE
                    && Math.abs(player.getZ() - entity.getZ()) <= TRACKING_RANGE) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendToPlayersTrackingEntity(entity, payload, payloads);
        if (entity instanceof ServerPlayer player) sendToPlayer(player, payload, payloads);
    }

    /**
     * A player counts as tracking the chunk when their own chunk is within 10 chunks on each axis.
     * NeoForge asks the chunk map which players have the chunk loaded.
     */
    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunkPos, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : level.players()) {
            int x = (int) Math.floor(player.getX()) >> 4, z = (int) Math.floor(player.getZ()) >> 4;
            if (Math.abs(x - chunkPos.x) <= TRACKING_RANGE / 16 && Math.abs(z - chunkPos.z) <= TRACKING_RANGE / 16) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }
}

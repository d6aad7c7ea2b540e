// Stand-in for the game's server level, written for this project: it sends its players' clients the chunks,
// block changes, time and sounds near them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends World {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return getServer();
    }

    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage();

    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public MinecraftServer getServer() {
        return server;
    }

    // one tracker per entity, updated after each tick
    private final java.util.Map<net.minecraft.world.entity.Entity, ServerEntity> tracked = new java.util.LinkedHashMap<>();

    @Override
    public void tick() {
        super.tick();
        tracked.values().removeIf(t -> !t.sendChanges());
        for (net.minecraft.world.entity.Entity e : getAllEntities()) {
            if (!e.isRemoved() && !tracked.containsKey(e)) tracked.put(e, new ServerEntity(this, e));
        }
        sendChunks();
        sendBlockChanges();
        if (getGameTime() % 20 == 0) players().forEach(this::sendTime);
        // once every player has slept long enough, the night passes to the next morning and they wake
        List<ServerPlayer> players = players();
        if (!players.isEmpty() && players.stream().allMatch(ServerPlayer::isSleepingLongEnough)) {
            setDayTime(getDayTime() + 24000 - getDayTime() % 24000);
            for (ServerPlayer player : players) player.stopSleepInBed(false, true);
        }
    }

    /** Chunks within this many chunks of a player stay loaded and are sent to its client (the game's default view distance). */
    public static final int VIEW_DISTANCE = 10;
    private final java.util.Map<java.util.UUID, java.util.Set<ChunkPos>> sentChunks = new java.util.HashMap<>();
    private final java.util.Set<BlockPos> changedBlocks = new java.util.LinkedHashSet<>();

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.setBlock(pos, state, flags);
        if (changed) changedBlocks.add(new net.minecraft.util.math.BlockPos(pos));
        return changed;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        changedBlocks.add(new net.minecraft.util.math.BlockPos(pos));
    }

    /**
     * Each player's client gets the chunks that come within its view (their blocks and block entities' update
     * tags) and lets go of those that leave it; a chunk that no player sees and no ticket holds unloads.
     */
    private void sendChunks() {
        java.util.Set<ChunkPos> kept = new java.util.HashSet<>();
        sentChunks.keySet().retainAll(players().stream().map(ServerPlayer::getUUID).toList()); // those that left are forgotten: one that comes back gets its chunks again
        for (ServerPlayer player : players()) {
            java.util.Set<ChunkPos> sent = sentChunks.computeIfAbsent(player.getUUID(), k -> new java.util.HashSet<>());
            java.util.Set<ChunkPos> view = new java.util.HashSet<>();
            int cx = (int) Math.floor(player.getX()) >> 4, cz = (int) Math.floor(player.getZ()) >> 4;
            for (int x = cx - VIEW_DISTANCE; x <= cx + VIEW_DISTANCE; x++) {
                for (int z = cz - VIEW_DISTANCE; z <= cz + VIEW_DISTANCE; z++) {
                    ChunkPos chunk = new ChunkPos(x, z);
                    view.add(chunk);
                    getChunk(x, z);
                    if (sent.add(chunk)) sendChunk(player, chunk);
                }
            }
            sent.removeIf(chunk -> {
                if (view.contains(chunk)) return false;
                send(player, client -> client.unloadChunk(chunk.x, chunk.z));
                return true;
            });
            kept.addAll(view);
        }
        for (ServerChunkCache.Ticket ticket : chunkSource.tickets()) {
            int cx = (int) ticket.chunk(), cz = (int) (ticket.chunk() >> 32);
            for (int x = cx - ticket.radius(); x <= cx + ticket.radius(); x++)
                for (int z = cz - ticket.radius(); z <= cz + ticket.radius(); z++) kept.add(new ChunkPos(x, z));
        }
        for (net.minecraft.world.level.chunk.LevelChunk chunk : new ArrayList<>(loadedChunks())) {
            if (!kept.contains(chunk.getPos())) unloadChunk(chunk.getPos().x, chunk.getPos().z);
        }
    }

    private void sendChunk(ServerPlayer player, ChunkPos chunk) {
        java.util.Map<BlockPos, BlockState> blocks = blocksIn(chunk);
        java.util.Map<BlockPos, net.minecraft.nbt.CompoundTag> tags = new java.util.HashMap<>();
        for (BlockPos pos : blocks.keySet()) {
            BlockEntity be = getBlockEntity(pos);
            if (be != null) tags.put(pos, be.getUpdateTag(registryAccess()));
        }
        List<BlockState> ground = flatLayers;
        send(player, client -> {
            client.getChunk(chunk.x, chunk.z);
            client.setFlatLayers(ground); // the chunk's generated ground
            blocks.forEach(client::setServerVerifiedBlockState);
            tags.forEach((pos, tag) -> {
                BlockEntity be = client.getBlockEntity(pos);
                if (be != null) be.handleUpdateTag(tag, client.registryAccess());
            });
        });
    }

    /** Each changed block goes to the clients that have its chunk, with its block entity's update packet when it gives one. */
    private void sendBlockChanges() {
        for (BlockPos pos : changedBlocks) {
            ChunkPos chunk = new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
            BlockState state = getBlockState(pos);
            BlockEntity be = getBlockEntity(pos);
            var packet = be == null ? null : be.getUpdatePacket();
            for (ServerPlayer player : players()) {
                if (!sentChunks.getOrDefault(player.getUUID(), java.util.Set.of()).contains(chunk)) continue;
                send(player, client -> {
                    client.setServerVerifiedBlockState(pos, state);
                    if (packet instanceof ClientboundBlockEntityDataPacket data && client.getBlockEntity(pos) != null)
                        client.getBlockEntity(pos).onDataPacket(null, data, client.registryAccess());
                });
            }
        }
        changedBlocks.clear();
    }

    /** A sound played here reaches the clients of the players near it (16 blocks, 16 x a volume above 1) but the one named. */
    @Override
    public void playSound(net.minecraft.world.entity.player.Player except, double x, double y, double z,
            net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        super.playSound(except, x, y, z, sound, source, volume, pitch);
        double range = 16 * Math.max(1, volume);
        for (ServerPlayer player : players()) {
            if (player != except && player.distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) < range * range)
                send(player, client -> client.playedSounds.add(new PlayedSound(null, x, y, z, sound, source, volume, pitch)));
        }
    }

    /** The player's client is told the game's time and the time of day: every second, and as the player joins the level. */
    public void sendTime(ServerPlayer player) {
        long gameTime = getGameTime(), dayTime = getDayTime();
        send(player, client -> {
            client.setGameTime(gameTime);
            client.setDayTime(dayTime);
        });
    }

    private void send(ServerPlayer player, java.util.function.Consumer<Level> action) {
        net.minecraft.network.Connection.sendToClient(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, receiving) -> {
            net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
            if (client != null && client.level != null && client.level.dimension() == dimension()) action.accept(client.level);
        });
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (var e : getAllEntities()) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }
}

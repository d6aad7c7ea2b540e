// Stand-in for the game's level, written for this project: the root of the level chain of every
// generation (World, ServerLevel, WorldServer, ServerWorld, ClientLevel...). Holds entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements net.neoforged.neoforge.attachment.IAttachmentHolder, LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final boolean field_72995_K;
    public final boolean f_46443_; // the client flag under its 1.20 SRG name
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final List<Entity> pending = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.field_72995_K = clientSide;
        this.f_46443_ = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    /** Forge's join event comes first (for an entity of the 1.12/1.16 names); a cancelled entity is not added. */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (entity instanceof net.minecraft.entity.Entity old && this instanceof net.minecraft.world.World world
                && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinWorldEvent(old, world))) return false;
        pending.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(pending);
        return all;
    }

    public net.minecraft.world.entity.player.Player getPlayerByUUID(java.util.UUID uuid) {
        for (Entity e : getAllEntities()) if (e instanceof net.minecraft.world.entity.player.Player p && p.getUUID().equals(uuid)) return p;
        return null;
    }

    /**
     * Traces the segment block by block: the first block it enters that blocks motion (or is a liquid,
     * when the context asks for fluids; a source alone, when it asks for sources) is hit where the segment
     * enters it; else a miss at the end.
     */
    public net.minecraft.world.phys.BlockHitResult clip(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.getFrom(), to = context.getTo();
        double[] start = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(start[a]);
            step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
            delta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[a]);
            next[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : ((step[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) * delta[a]);
        }
        double t = 0;
        int axis = Math.abs(d[0]) >= Math.abs(d[1]) ? (Math.abs(d[0]) >= Math.abs(d[2]) ? 0 : 2) : (Math.abs(d[1]) >= Math.abs(d[2]) ? 1 : 2);
        while (t <= 1) {
            BlockPos pos = new net.minecraft.util.math.BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = getBlockState(pos);
            if (state.blocksMotion() || state.isLiquid() && (context.getFluid() == ClipContext.Fluid.ANY
                    || context.getFluid() == ClipContext.Fluid.SOURCE_ONLY && ((net.minecraft.world.level.block.LiquidBlock) state.getBlock()).getFluidLevel(state) == 0)) {
                net.minecraft.core.Direction face = switch (axis) {
                    case 0 -> step[0] > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
                    case 1 -> step[1] > 0 ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
                    default -> step[2] > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
                };
                return new net.minecraft.util.math.BlockRayTraceResult(new net.minecraft.world.phys.Vec3(from.x + d[0] * t, from.y + d[1] * t, from.z + d[2] * t), face, pos, false);
            }
            axis = next[0] <= next[1] ? (next[0] <= next[2] ? 0 : 2) : (next[1] <= next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += delta[axis];
            cell[axis] += step[axis];
        }
        return new net.minecraft.util.math.BlockRayTraceResult(to, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(to), true);
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }

    /**
     * An explosion of the radius at x, y, z. Forge's start event comes first: cancelled, nothing happens. The
     * blast's strength falls off evenly from the radius at the centre to none at its edge; a block within the radius
     * breaks where the strength left is above 0.3 times its explosion resistance plus 0.3. Forge's detonate event may
     * keep blocks and entities out; the entities within twice the radius are hurt by up to seven times the radius,
     * less with their distance.
     */
    public net.minecraft.world.Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        net.minecraft.world.World world = (net.minecraft.world.World) this;
        var explosion = new net.minecraft.world.Explosion(world, source instanceof net.minecraft.entity.Entity e ? e : null, x, y, z, radius);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.ExplosionEvent.Start(world, explosion))) return explosion;
        int reach = (int) Math.ceil(radius);
        int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
        if (interaction != ExplosionInteraction.NONE) {
            for (int dx = -reach; dx <= reach; dx++)
                for (int dy = -reach; dy <= reach; dy++)
                    for (int dz = -reach; dz <= reach; dz++) {
                        net.minecraft.util.math.BlockPos pos = new net.minecraft.util.math.BlockPos(bx + dx, by + dy, bz + dz);
                        BlockState state = getBlockState(pos);
                        double distance = Math.sqrt(Math.pow(pos.getX() + 0.5 - x, 2) + Math.pow(pos.getY() + 0.5 - y, 2) + Math.pow(pos.getZ() + 0.5 - z, 2));
                        if (!state.isAir() && distance <= radius && (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F < radius * (1 - distance / radius))
                            explosion.func_180343_e().add(pos);
                    }
        }
        List<net.minecraft.entity.Entity> hit = new ArrayList<>();
        for (Entity e : getEntities(source, new net.minecraft.world.phys.AABB(x - 2 * radius, y - 2 * radius, z - 2 * radius, x + 2 * radius, y + 2 * radius, z + 2 * radius), null))
            if (e instanceof net.minecraft.entity.Entity old && e.position().distanceTo(new net.minecraft.world.phys.Vec3(x, y, z)) <= 2 * radius) hit.add(old);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.ExplosionEvent.Detonate(world, explosion, hit));
        for (BlockPos pos : explosion.func_180343_e()) removeBlock(pos, false);
        for (net.minecraft.entity.Entity e : hit) {
            double share = 1 - e.position().distanceTo(new net.minecraft.world.phys.Vec3(x, y, z)) / (2 * radius);
            e.hurt(damageSources.explosion(source, explosion.func_94613_c()), (float) (share * 7 * radius));
        }
        return explosion;
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return net.minecraft.core.RegistryAccess.BUILT_IN;
    }
    // what stands in a box, and taking an entity out without removing it
    public boolean noCollision(Entity entity, net.minecraft.world.phys.AABB box) {
        return !anyBlock(box, BlockState::blocksMotion);
    }

    public boolean containsAnyLiquid(net.minecraft.world.phys.AABB box) {
        return anyBlock(box, BlockState::isLiquid);
    }

    private boolean anyBlock(net.minecraft.world.phys.AABB box, java.util.function.Predicate<BlockState> test) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (test.test(getBlockState(new net.minecraft.util.math.BlockPos(x, y, z)))) return true;
        return false;
    }

    public void takeEntity(Entity entity) {
        entities.remove(entity);
        pending.remove(entity);
    }


    public Entity getEntity(int id) {
        for (Entity e : getAllEntities()) if (e.getId() == id) return e;
        return null;
    }

    /** One game tick of this level: time advances, new entities join, each entity ticks, removed ones leave. */
    public void tick() {
        gameTime++;
        dayTime++;
        // the server's players near an entity that comes in start tracking it (Forge's event)
        if (this instanceof net.minecraft.server.level.ServerLevel) {
            for (Entity e : pending) {
                if (!(e instanceof net.minecraft.entity.Entity target)) continue;
                for (Entity p : getAllEntities()) {
                    if (p != e && p instanceof net.minecraft.entity.player.ServerPlayerEntity sp && Math.abs(p.getX() - e.getX()) <= 160 && Math.abs(p.getZ() - e.getZ()) <= 160)
                        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(sp, target));
                }
            }
        }
        entities.addAll(pending);
        pending.clear();
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) {
                e.tickCount++;
                e.field_70173_aa = e.tickCount; // the old name of the count, also for a tick that skips the base tick
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        tickScheduledBlocks();
        tickBlockEntities();
    }

    // block ticks asked for after a delay; a tick is dropped when its block has gone
    private record ScheduledTick(BlockPos pos, net.minecraft.world.level.block.Block block, long due) {
    }

    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    public void scheduleTick(BlockPos pos, net.minecraft.world.level.block.Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(new net.minecraft.util.math.BlockPos(pos), block, gameTime + delay));
    }

    private void tickScheduledBlocks() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> t.due() <= gameTime && due.add(t));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.getBlock() == t.block()) t.block().tick(state, this, t.pos());
        }
    }

    // the block storage and the block entities, which tick with the level
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    // the ground a flat generator lays: one state per height from y 0 up, where no block was set
    protected List<BlockState> flatLayers = List.of();

    public void setFlatLayers(List<BlockState> layers) {
        flatLayers = layers;
    }

    private BlockState generated(BlockPos pos) {
        return pos.getY() >= 0 && pos.getY() < flatLayers.size() ? flatLayers.get(pos.getY()) : Blocks.AIR.defaultBlockState();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? generated(pos) : state;
    }

    /** Places the state; the old block is told it was replaced, the new one that it was placed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = new net.minecraft.util.math.BlockPos(pos);
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir() && generated(pos).isAir()) blocks.remove(pos); else blocks.put(pos, state);
        old.getBlock().onRemove(old, this, pos, state, false);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity be = blockEntities.remove(pos);
            if (be != null) be.setRemoved();
            if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        }
        state.getBlock().onPlace(state, this, pos, old, false);
        return true;
    }

    /** Where a block changed in a way its watchers should see; the server level sends it on. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** The blocks standing in the chunk. */
    public Map<BlockPos, BlockState> blocksIn(ChunkPos chunk) {
        Map<BlockPos, BlockState> in = new HashMap<>();
        blocks.forEach((pos, state) -> {
            if (pos.getX() >> 4 == chunk.x && pos.getZ() >> 4 == chunk.z) in.put(pos, state);
        });
        return in;
    }

    /** A client takes the block state the server sent, with no block's place or remove hooks; a new block gets its block entity. */
    public void setServerVerifiedBlockState(BlockPos pos, BlockState state) {
        pos = new net.minecraft.util.math.BlockPos(pos);
        BlockState old = getBlockState(pos);
        if (old == state) return;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity be = blockEntities.remove(pos);
            if (be != null) be.setRemoved();
            if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        }
    }

    /** Whether no block stands above pos in its column. */
    public boolean canSeeSky(BlockPos pos) {
        for (BlockPos p : blocks.keySet()) if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()) return false;
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        if (!(getBlockState(pos).getBlock() instanceof EntityBlock)) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
    }

    // chunks as views of the block entities; blocks: one chunk object per position, made on first use
    public java.util.Collection<BlockEntity> blockEntities() {
        return blockEntities.values();
    }

    private final Map<Long, net.minecraft.world.level.chunk.LevelChunk> chunks = new HashMap<>();
    private final Map<Long, net.minecraft.world.level.chunk.LevelChunk> unloadedChunks = new HashMap<>();

    /**
     * The chunk at chunk coordinates x, z; one object per chunk, made on first use. A chunk that is not loaded
     * loads (Forge's load event), an unloaded one with the state it had.
     */
    public net.minecraft.world.level.chunk.LevelChunk getChunk(int x, int z) {
        long key = ChunkPos.pack(x, z);
        net.minecraft.world.level.chunk.LevelChunk chunk = chunks.get(key);
        if (chunk != null) return chunk;
        chunk = unloadedChunks.remove(key);
        if (chunk == null) chunk = new net.minecraft.world.chunk.Chunk(this, x, z);
        chunks.put(key, chunk);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.ChunkEvent.Load((net.minecraft.world.chunk.Chunk) chunk));
        return chunk;
    }

    private static boolean setRemoved(BlockEntity be) {
        be.setRemoved();
        return true;
    }

    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(ChunkPos.pack(x, z));
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /**
     * The chunk leaves the loaded ones (Forge's unload event); a server keeps its state for when it loads again,
     * a client lets go of its blocks.
     */
    public void unloadChunk(int x, int z) {
        net.minecraft.world.level.chunk.LevelChunk chunk = chunks.remove(ChunkPos.pack(x, z));
        if (chunk == null) return;
        if (isClientSide) {
            for (BlockPos pos : blocksIn(chunk.getPos()).keySet()) blocks.remove(pos);
            blockEntities.entrySet().removeIf(e -> chunk.contains(e.getKey()) && setRemoved(e.getValue()));
        } else unloadedChunks.put(ChunkPos.pack(x, z), chunk);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.ChunkEvent.Unload((net.minecraft.world.chunk.Chunk) chunk));
    }

    public net.minecraft.world.level.chunk.LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public java.util.Set<BlockPos> blockEntityPositions() {
        return blockEntities.keySet();
    }


    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return damageSources;
    }

    private final net.minecraft.world.damagesource.DamageSources damageSources = new net.minecraft.world.damagesource.DamageSources();

    public boolean isThundering() {
        return thundering;
    }

    public boolean thundering;

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Whether a neighbour of pos sends a redstone signal into it. */
    public boolean hasNeighborSignal(BlockPos pos) {
        int[][] sides = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        for (int[] d : sides) {
            BlockPos n = pos.offset(d[0], d[1], d[2]);
            BlockState s = getBlockState(n);
            if (s.getBlock().getSignal(s, this, n) > 0) return true;
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }

    public List<Entity> getEntities(Entity except, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && (filter == null || filter.test(e))) found.add(e);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : getEntities(null, box, null)) {
            if (type.isInstance(e) && (filter == null || filter.test(type.cast(e)))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box) {
        return getEntitiesOfClass(type, box, null);
    }

    private final net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments = new net.neoforged.neoforge.attachment.AttachmentHolder.AsField(this);

    @Override
    public net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments() {
        return attachments;
    }

    public static final ResourceKey<Level> f_46428_ = OVERWORLD;

    /** A sound played in the level, as the level hands it to the players near it. */
    public record PlayedSound(net.minecraft.world.entity.player.Player except, double x, double y, double z,
            net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
    }

    public final List<PlayedSound> playedSounds = new ArrayList<>();

    public void playSound(net.minecraft.world.entity.player.Player except, double x, double y, double z,
            net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }


    // the level's random source and particles (drawn only where a client shows the level)
    public final net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.create();

    public net.minecraft.util.RandomSource getRandom() {
        return random;
    }

    public void addParticle(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    // block entity, time of day and weather under their 1.20 SRG names
    public net.minecraft.world.level.block.entity.BlockEntity m_7702_(net.minecraft.core.BlockPos pos) {
        return getBlockEntity(pos);
    }

    public long m_46468_() {
        return getDayTime();
    }

    public boolean m_46470_() {
        return isThundering();
    }

    // the chunks made so far, the ones a client has loaded
    public java.util.Collection<net.minecraft.world.level.chunk.LevelChunk> loadedChunks() {
        return chunks.values();
    }
}

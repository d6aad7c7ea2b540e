/*
 * A per-level, size-bounded cache of the packed block positions of mana circuit block entities,
 * grouped by chunk. On a miss, a chunk's block entities are scanned and the result is stored.
 * invalidate drops a chunk's entry so the next lookup rescans it. Entries move to the end of a
 * linked map on each hit, and eviction takes from the front once either the chunk cap or the
 * total-position cap would be exceeded.
 */
package pelbelia.mahoutsukai.mana;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;

import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

public final class ManaCircuitCache {
    private static final int MAX_CHUNKS = 8192;
    private static final int MAX_POSITIONS = 16384;
    /**
     * A shared sentinel for chunks with no circuits; positions() compares against it by identity
     * to avoid loading the chunk.
     */
    private static final long[] EMPTY = new long[0];
    /**
     * Levels are weakly keyed, so a level's cache can be dropped once the level is unreachable;
     * the static synchronized methods guard this map.
     */
    private static final WeakHashMap<Level, ManaCircuitCache> LEVELS = new WeakHashMap<>();

    private final Long2ObjectLinkedOpenHashMap<long[]> chunks = new Long2ObjectLinkedOpenHashMap<>();
    /**
     * The sum of the lengths of all cached arrays, kept in step with every put and remove.
     */
    private int positionCount;

    private ManaCircuitCache() {
    }

    static synchronized ManaCircuitCache forLevel(Level level) {
        return LEVELS.computeIfAbsent(level, ignored -> new ManaCircuitCache());
    }

    /**
     * Does nothing for a level without a cache, and never creates one.
     */
    public static synchronized void invalidate(Level level, BlockPos pos) {
        ManaCircuitCache cache = LEVELS.get(level);
        if (cache != null) {
            cache.remove(ChunkPos.pack(pos));
        }
    }

    private synchronized void remove(long chunkPos) {
        long[] removed = chunks.remove(chunkPos);
        if (removed != null) {
            positionCount -= removed.length;
        }
    }

    long[] positions(Level level, int chunkX, int chunkZ) {
        long key = ChunkPos.pack(chunkX, chunkZ);
        synchronized (this) {
            // Fast path for a known-empty chunk. Non-empty hits and misses fall through, and the
            // lock is released while getChunk runs, since that call may load the chunk.
            if (chunks.getAndMoveToLast(key) == EMPTY) {
                return EMPTY;
            }
        }
        LevelChunk chunk = level.getChunk(chunkX, chunkZ);
        return positionsInChunk(chunk, key);
    }

    private synchronized long[] positionsInChunk(LevelChunk chunk, long key) {
        // Checks again under the lock, because another thread may have filled this key while the
        // chunk was fetched.
        long[] cached = chunks.getAndMoveToLast(key);
        if (cached != null) {
            return cached;
        }

        LongArrayList found = null;
        for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
            if (blockEntity instanceof ManaCircuitTileEntity) {
                // The list is allocated lazily so chunks without circuits share EMPTY.
                if (found == null) {
                    found = new LongArrayList();
                }
                found.add(blockEntity.getBlockPos().asLong());
            }
        }

        long[] positions = found == null ? EMPTY : found.toLongArray();
        // A chunk holding more than MAX_POSITIONS circuits is returned but never cached, so it is
        // rescanned on each call.
        if (positions.length <= MAX_POSITIONS) {
            // Evicts the least recently used chunks until there is room. Example: with 16380
            // positions cached, adding 10 evicts until the total is at most 16374. The loop ends
            // because an empty map always fits.
            while (chunks.size() >= MAX_CHUNKS || positionCount + positions.length > MAX_POSITIONS) {
                positionCount -= chunks.removeFirst().length;
            }
            chunks.put(key, positions);
            positionCount += positions.length;
        }
        // Callers get the cached array itself and must not modify it.
        return positions;
    }
}

// Stand-in for the game's 1.12 client chunk provider, written for this project: the level's loaded chunks by
// packed position, as they are when the provider is fetched.
package net.minecraft.client.multiplayer;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ChunkProviderClient {
    private final Long2ObjectMap<Chunk> field_73236_b = new Long2ObjectOpenHashMap<>();

    public ChunkProviderClient(Level level) {
        for (LevelChunk c : level.loadedChunks()) {
            if (c instanceof Chunk chunk) field_73236_b.put((long) chunk.field_76635_g & 0xFFFFFFFFL | ((long) chunk.field_76647_h & 0xFFFFFFFFL) << 32, chunk);
        }
    }
}

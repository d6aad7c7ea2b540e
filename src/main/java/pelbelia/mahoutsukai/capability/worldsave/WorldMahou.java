/*
 * Holds the per-world data in mutable fields; both getters return those same objects, so callers
 * change the live state.
 */
package pelbelia.mahoutsukai.capability.worldsave;

import com.google.common.collect.Multimap;
import com.google.common.collect.TreeMultimap;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class WorldMahou implements IWorldMahou {

    public HashMap<UUID, BlockPos> realityMarbleSpawns = new HashMap<>();
    /**
     * TreeMultimap keeps keys and values sorted and stores each key-value pair at most once.
     */
    public Multimap<UUID, UUID> playerContracts = TreeMultimap.create();

    @Override
    public HashMap<UUID, BlockPos> getRealityMarbleSpawns() {
        return realityMarbleSpawns;
    }

    @Override
    public Multimap<UUID, UUID> getContracts() {
        return playerContracts;
    }
}

/*
 * Exposes two per-world collections: player spawn positions by UUID, and a multimap pairing player
 * UUIDs.
 */
package pelbelia.mahoutsukai.capability.worldsave;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public interface IWorldMahou {
    HashMap<UUID, BlockPos> getRealityMarbleSpawns();
    Multimap<UUID, UUID> getContracts();
}

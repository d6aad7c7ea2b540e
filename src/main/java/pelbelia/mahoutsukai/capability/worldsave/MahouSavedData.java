/*
 * Wraps one world's IWorldMahou so callers can edit spawn positions and two-way player contracts
 * through null-guarded methods. The constructor picks the level and takes both collections from
 * it, and the other methods act on those same references.
 */
package pelbelia.mahoutsukai.capability.worldsave;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.util.Utils;

public class MahouSavedData {

    Level world;
    IWorldMahou mahou = null;
    public HashMap<UUID, BlockPos> realityMarbleSpawns;
    public Multimap<UUID, UUID> playerContracts;

    /**
     * On a server level the store is read from a fixed dimension fetched through Utils, not from
     * the level passed in. If no level or IWorldMahou is found, both fields stay null and the
     * methods below return early, or return false or null.
     */
    public MahouSavedData(Level world) {
        if(world instanceof ServerLevel) {
            this.world = Utils.getWorldFromDimension(Level.f_46428_, (ServerLevel) world);
        } else {
            this.world = world;
        }
        if(this.world != null) {
            mahou = Utils.getWorldMahou(this.world);
            if(mahou != null) {
                playerContracts = mahou.getContracts();
                realityMarbleSpawns = mahou.getRealityMarbleSpawns();
            }
        }
    }

    public void changePlayerSpawn(UUID uuid, BlockPos pos) {
        if(uuid == null || pos == null || realityMarbleSpawns == null) {
            return;
        }
        realityMarbleSpawns.put(uuid, pos);
    }

    /**
     * A contract is kept as two entries, A to B and B to A, so it is found from either order; this
     * returns true only when a new pair was added.
     */
    public boolean addContractIfNotExists(UUID playerA, UUID playerB) {
        if(playerA == null || playerB == null || playerContracts == null) {
            return false;
        }
        if(!playerContracts.containsEntry(playerA, playerB) && !playerContracts.containsEntry(playerB, playerA)) {
            playerContracts.put(playerA, playerB);
            playerContracts.put(playerB, playerA);
            return true;
        } else {
            return false;
        }
    }

    public boolean doesContractExist(UUID playerA, UUID playerB) {
        if(playerA == null || playerB == null || playerContracts == null) {
            return false;
        }
        return playerContracts.containsEntry(playerA, playerB) || playerContracts.containsEntry(playerB, playerA);
    }

    public void removeContract(UUID playerA, UUID playerB) {
        if(playerContracts == null) {
            return;
        }
        if(playerContracts.containsEntry(playerA, playerB)) {
            playerContracts.remove(playerA, playerB);
        }
        if(playerContracts.containsEntry(playerB, playerA)) {
            playerContracts.remove(playerB, playerA);
        }
    }

    public BlockPos getPlayerSpawn(UUID uuid) {
        return this.realityMarbleSpawns == null ? null : this.realityMarbleSpawns.getOrDefault(uuid, null);
    }

    /**
     * Returns the field itself, not a copy, so edits by callers change this store.
     */
    public HashMap<UUID, BlockPos> getAllSpawns() {
        return this.realityMarbleSpawns;
    }


}

/*
 * Converts an IWorldMahou to and from a tag tree. writeNBT builds one compound holding two
 * sub-compounds, one for spawns and one for contracts, with each entry as its own compound under a
 * numbered key. readNBT walks those sub-compounds and puts the values back into the instance's
 * collections. Only the key constants tie the two directions together, so renaming one breaks
 * loading of saved data.
 */
package pelbelia.mahoutsukai.capability.worldsave;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class WorldMahouStorage {

    /**
     * These key names appear in saved data; changing any of them stops existing saves from being
     * read back.
     */
    public static final String realityMarblePlayers = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_LIST";
    public static final String marblePlayerID = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_ID";

    public static final String marblePlayerSpawnX = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_SPAWN_X";
    public static final String marblePlayerSpawnY = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_SPAWN_Y";
    public static final String marblePlayerSpawnZ = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_SPAWN_Z";

    public static final String contractPlayers = "MAHOUTSUKAI_CONTRACT_PLAYER_LIST";
    public static final String contractPlayerIDA = "MAHOUTSUKAI_CONTRACT_PLAYER_A";
    public static final String contractPlayerIDB = "MAHOUTSUKAI_CONTRACT_PLAYER_B";

    public static Tag writeNBT(IWorldMahou instance) {
        CompoundTag compound = new CompoundTag();
        CompoundTag reality = new CompoundTag();
        int marbleIndex = 0;
        // The index grows only when a position is written, so entry keys stay contiguous: three
        // players with non-null positions give _0, _1 and _2.
        for(UUID tmp : instance.getRealityMarbleSpawns().keySet()) {
            BlockPos pos = instance.getRealityMarbleSpawns().get(tmp);
            if(pos != null) {
                CompoundTag playerTag = new CompoundTag();
                playerTag.m_128362_(marblePlayerID, tmp);
                playerTag.m_128405_(marblePlayerSpawnX, pos.m_123341_());
                playerTag.m_128405_(marblePlayerSpawnY, pos.m_123342_());
                playerTag.m_128405_(marblePlayerSpawnZ, pos.m_123343_());
                reality.m_128365_("MAHOUTSUKAI_PLAYER_ID_" + marbleIndex, playerTag);
                marbleIndex++;
            }
        }
        compound.m_128365_(realityMarblePlayers, reality);
        CompoundTag contracts = new CompoundTag();
        CompoundTag contractTag = null;
        int contractIndex = 0;
        // Every multimap entry is written, so one contract between A and B, stored both ways,
        // produces two compounds, _0 and _1, one per direction.
        for(UUID tmp : instance.getContracts().keySet()) {
            Collection<UUID> coll = instance.getContracts().get(tmp);
            for(UUID otherPlayer : coll) {
                contractTag = new CompoundTag();
                contractTag.m_128362_(contractPlayerIDA, tmp);
                contractTag.m_128362_(contractPlayerIDB, otherPlayer);
                contracts.m_128365_("MAHOUTSUKAI_CONTRACT_ID_" + contractIndex, contractTag);
                contractIndex++;
            }
        }
        compound.m_128365_(contractPlayers, contracts);
        return compound;
    }

    public static void readNBT(IWorldMahou instance, Tag tag) {
        CompoundTag nbt = (CompoundTag) tag;
        if(nbt.m_128441_(realityMarblePlayers)) {
            // The numbered key names are not parsed; each child compound is read under whatever
            // key it has, so order and gaps do not matter.
            for(String tmp : ((CompoundTag) nbt.m_128423_(realityMarblePlayers)).m_128431_()) {
                CompoundTag playerTag = (CompoundTag) ((CompoundTag) nbt.m_128423_(realityMarblePlayers)).m_128423_(tmp);
                // Entries that fail the ID check are skipped.
                if(playerTag != null && playerTag.m_128403_(marblePlayerID)) {
                    UUID uuid = playerTag.m_128342_(marblePlayerID);
                    BlockPos pos = new BlockPos(playerTag.m_128451_(marblePlayerSpawnX), playerTag.m_128451_(marblePlayerSpawnY), playerTag.m_128451_(marblePlayerSpawnZ));
                    instance.getRealityMarbleSpawns().put(uuid, pos);
                }
            }
        }
        if(nbt.m_128441_(contractPlayers)) {
            for(String tmp : ((CompoundTag) nbt.m_128423_(contractPlayers)).m_128431_()) {
                CompoundTag contractTag = (CompoundTag) ((CompoundTag) nbt.m_128423_(contractPlayers)).m_128423_(tmp);
                if(contractTag.m_128403_(contractPlayerIDA) && contractTag.m_128403_(contractPlayerIDB)) {
                    // Both directions are put again; with the TreeMultimap in WorldMahou, the pair
                    // already added from the reverse entry is not duplicated.
                    instance.getContracts().put(contractTag.m_128342_(contractPlayerIDA), contractTag.m_128342_(contractPlayerIDB));
                    instance.getContracts().put(contractTag.m_128342_(contractPlayerIDB), contractTag.m_128342_(contractPlayerIDA));
                }
            }
        }
    }

}

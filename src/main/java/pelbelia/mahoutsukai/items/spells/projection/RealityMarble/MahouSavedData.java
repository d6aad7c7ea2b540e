/*
 * Keeps two per-world tables in one saved-data object: a map from player UUID to a spawn BlockPos,
 * and a multimap of player contracts. get(World) returns the single instance stored under the
 * MAHOUTSUKAI_SAVED_DATA key, and creates and registers it on first use. Each mutator marks the
 * object dirty so that func_189551_b writes it out, and func_76184_a rebuilds both tables from the
 * same NBT layout when it loads. Every contract is stored in both directions, so lookups and
 * removals check both argument orders.
 */
package pelbelia.mahoutsukai.items.spells.projection.RealityMarble;

import com.google.common.collect.Multimap;
import com.google.common.collect.TreeMultimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Persists data about saved info for each Mahou Player in the save file
 */
public class MahouSavedData extends WorldSavedData
{
   /**
    * changePlayerSpawn never stores a null value here. getAllSpawns hands out this same map, so
    * changes made through it are not marked dirty unless the caller marks them.
    */
   public HashMap<UUID, BlockPos> realityMarbleSpawns = new HashMap<UUID, BlockPos>();

   // common
    public static final String savedData = "MAHOUTSUKAI_SAVED_DATA";
   // reality marble player data
    public static final String realityMarblePlayers = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_LIST";
    /**
     * These keys name the entries inside each per-player child compound. The child compounds
     * themselves are named MAHOUTSUKAI_PLAYER_ID_0, _1 and so on, and those names are never read
     * back.
     */
    public static final String marblePlayerID = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_ID";
    public static final String marblePlayerSpawnX = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_SPAWN_X";
    public static final String marblePlayerSpawnY = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_SPAWN_Y";
    public static final String marblePlayerSpawnZ = "MAHOUTSUKAI_REALITY_MARBLE_PLAYER_SPAWN_Z";

    // contract data
    public Multimap<UUID, UUID> playerContracts = TreeMultimap.create();
    public static final String contractPlayers = "MAHOUTSUKAI_CONTRACT_PLAYER_LIST";
    public static final String contractPlayerIDA = "MAHOUTSUKAI_CONTRACT_PLAYER_A";
    public static final String contractPlayerIDB = "MAHOUTSUKAI_CONTRACT_PLAYER_B";

    /**
     * Loading and registering use the same key, so later calls find the object created here.
     */
    public static MahouSavedData get(World world)
    {
        MapStorage storage = world.func_175693_T();
        MahouSavedData instance = (MahouSavedData) storage.func_75742_a(MahouSavedData.class, savedData);

        if (instance == null)
        {
            instance = new MahouSavedData(savedData);
            // Registering the new instance lets later get calls and the save pass see it. Without
            // this step, each call would build a new, empty object.
            storage.func_75745_a(savedData, instance);
        }

        return instance;
    }

    public MahouSavedData(String name)
    {
        super(name);
    }


    public void changePlayerSpawn(UUID uuid, BlockPos pos)
    {
        // Null arguments are ignored and the object is not marked dirty. An existing spawn for the
        // same UUID is overwritten.
        if(uuid!=null&&pos!=null) {
            realityMarbleSpawns.put(uuid,pos);
            this.func_76185_a(); // marks dirty so the data gets saved
        }
    }

    /**
     * Stores the pair in both orders, so A,B gives A->B and B->A, and doesContractExist and
     * removeContract then work with either argument order. It returns true only when something was
     * added. A null argument or an already linked pair returns false and does not mark the object
     * dirty.
     */
    public boolean addContractIfNotExists(UUID uuid1, UUID uuid2) {
        if(uuid1 == null||uuid2 == null) {
            return false;
        }
        if(this.playerContracts.containsEntry(uuid1, uuid2)) {
            return false;
        } else if(this.playerContracts.containsEntry(uuid2, uuid1)) {
            return false;
        }
        this.playerContracts.put(uuid1, uuid2);
        this.playerContracts.put(uuid2, uuid1);
        this.func_76185_a();
        return true;
    }

    public boolean doesContractExist(UUID uuid1, UUID uuid2) {
        // Checking both orders also catches an entry that exists in only one direction.
        if(uuid1 == null||uuid2 == null || this.playerContracts == null) {
            return false;
        }
        if(this.playerContracts.containsEntry(uuid1, uuid2)) {
            return true;
        } else if(this.playerContracts.containsEntry(uuid2, uuid1)) {
            return true;
        } else  {
            return false;
        }
    }

    /**
     * Each direction is removed on its own, and the object is marked dirty once for each entry
     * removed. A pair that does not exist changes nothing.
     */
    public void removeContract(UUID uuid1, UUID uuid2) {
        if(this.playerContracts.containsEntry(uuid1, uuid2)) {
            this.playerContracts.remove(uuid1, uuid2);
            this.func_76185_a();
        }

        if(this.playerContracts.containsEntry(uuid2, uuid1)) {
            this.playerContracts.remove(uuid2, uuid1);
            this.func_76185_a();
        }
    }

    public BlockPos getPlayerSpawn(UUID uuid)
    {
        // Returns null when the player has no stored spawn.
        return realityMarbleSpawns.getOrDefault(uuid, null);
    }

    public HashMap<UUID, BlockPos> getAllSpawns()
    {
        return realityMarbleSpawns;
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt)
    {
        // Loading adds to the current maps instead of replacing them. The names of the child
        // compounds are ignored; only their contents matter.
        if(nbt.func_74764_b(realityMarblePlayers)) {
            for(String tmp : ((NBTTagCompound)nbt.func_74781_a(realityMarblePlayers)).func_150296_c()) {
                NBTTagCompound nbttmp = (NBTTagCompound) ((NBTTagCompound) nbt.func_74781_a(realityMarblePlayers)).func_74781_a(tmp);
                // Children without a player UUID are skipped.
                if(nbttmp != null && nbttmp.func_186855_b(marblePlayerID)) {
                    UUID uuid = nbttmp.func_186857_a(marblePlayerID);
                    BlockPos pos = new BlockPos(nbttmp.func_74762_e(marblePlayerSpawnX), nbttmp.func_74762_e(marblePlayerSpawnY), nbttmp.func_74762_e(marblePlayerSpawnZ));
                    realityMarbleSpawns.put(uuid, pos);
                }
            }
        }
        if(nbt.func_74764_b(contractPlayers)) {
            for(String tmp : ((NBTTagCompound)nbt.func_74781_a(contractPlayers)).func_150296_c()) {
                NBTTagCompound nbtc = (NBTTagCompound) ((NBTTagCompound) nbt.func_74781_a(contractPlayers)).func_74781_a(tmp);
                // Both directions are put for every stored pair. Because the save writes each
                // direction as its own child, each contract is read twice, and the multimap's set
                // behaviour drops the repeat.
                if(nbtc.func_186855_b(contractPlayerIDA) && nbtc.func_186855_b(contractPlayerIDB)) {
                    playerContracts.put(nbtc.func_186857_a(contractPlayerIDA), nbtc.func_186857_a(contractPlayerIDB));
                    playerContracts.put(nbtc.func_186857_a(contractPlayerIDB), nbtc.func_186857_a(contractPlayerIDA));
                }
            }
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound)
    {

        NBTTagCompound reality = new NBTTagCompound();
        // z counts only the entries actually written, so child names stay consecutive even when a
        // null position is skipped.
        int z = 0;
        for(UUID tmp : realityMarbleSpawns.keySet())
        {
            BlockPos pos = realityMarbleSpawns.get(tmp);
            if(pos != null) {
                NBTTagCompound nbttmp = new NBTTagCompound();
                nbttmp.func_186854_a(marblePlayerID, tmp);
                nbttmp.func_74768_a(marblePlayerSpawnX, pos.func_177958_n());
                nbttmp.func_74768_a(marblePlayerSpawnY, pos.func_177956_o());
                nbttmp.func_74768_a(marblePlayerSpawnZ, pos.func_177952_p());

                reality.func_74782_a("MAHOUTSUKAI_PLAYER_ID_" + z, nbttmp);
                z++;
            }
        }
        compound.func_74782_a(realityMarblePlayers,
                reality);
        NBTTagCompound contracts = new NBTTagCompound();
        NBTTagCompound nbtcctmp = null;
        int c = 0;
        // Each direction of each contract becomes one child, so a single contract A,B produces two
        // children: (A,B) and (B,A).
        for(UUID tmp : this.playerContracts.keySet()) {
            Collection<UUID> coll = this.playerContracts.get(tmp);
            for(UUID tmp2 : coll) {
                nbtcctmp = new NBTTagCompound();
                nbtcctmp.func_186854_a(contractPlayerIDA, tmp);
                nbtcctmp.func_186854_a(contractPlayerIDB, tmp2);
                contracts.func_74782_a("MAHOUTSUKAI_CONTRACT_ID_" + c, nbtcctmp);
                c++;
            }
        }
        compound.func_74782_a(contractPlayers,
               contracts);

        return compound;
    }
}

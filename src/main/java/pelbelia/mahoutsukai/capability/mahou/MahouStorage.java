/*
 * Turns a player's IMahou state into one compound NBT tag and rebuilds it from such a tag, so the
 * data survives saving and loading. writeNBT reads each getter and stores the value under a fixed
 * key. Optional values (positions, UUIDs, names, the last recipe, geas entries) are written only
 * when present. readNBT clears buffs, then restores each field, checking that all of an optional
 * value's keys are present before reading it. The two methods must stay in step: each key written
 * has to be read back with the matching type, and a position is restored only when its three
 * coordinate keys all exist.
 */
package pelbelia.mahoutsukai.capability.mahou;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar;
import pelbelia.mahoutsukai.util.BlockDim;
import pelbelia.mahoutsukai.util.UnorderedList;

public class MahouStorage {
    /**
     * These key strings end up in saved data, so renaming one makes players saved earlier load
     * that field as absent or default.
     */
    private static String PLAYER_STORED_MANA = "MAHOUTSUKAI_PLAYER_STORED_MANA";
    private static String PLAYER_MAX_MANA = "MAHOUTSUKAI_PLAYER_MAX_MANA";
    private static String PLAYER_CHARGE_RATE = "MAHOUTSUKAI_PLAYER_CHARGE_RATE";
    private static String PLAYER_MANA_TO_USE_COUNTER = "MAHOUTSUKAI_MANA_UP_COUNTER";
    private static String PLAYER_FULL_MANA_FLAG = "MAHOUTSUKAI_MANA_FULL";
    private static String PLAYER_ENEMY = "MAHOUTSUKAI_PLAYER_ENEMY";
    private static String PLAYER_SAVED_SPAWN_X = "MAHOUTSUKAI_PLAYER_SAVED_SPAWN_X";
    private static String PLAYER_SAVED_SPAWN_Y = "MAHOUTSUKAI_PLAYER_SAVED_SPAWN_Y";
    private static String PLAYER_SAVED_SPAWN_Z = "MAHOUTSUKAI_PLAYER_SAVED_SPAWN_Z";
    private static String PLAYER_OLD_DIMENSION = "MAHOUTSUKAI_PLAYER_OLD_DIMENSION";
    private static String PLAYER_MARBLE_SPAWN_X = "MAHOUTSUKAI_PLAYER_MARBLE_SPAWN_X";
    private static String PLAYER_MARBLE_SPAWN_Y = "MAHOUTSUKAI_PLAYER_MARBLE_SPAWN_Y";
    private static String PLAYER_MARBLE_SPAWN_Z = "MAHOUTSUKAI_PLAYER_MARBLE_SPAWN_Z";
    private static String MEMORIZED_EDMTE_X = "MAHOUTSUKAI_PLAYER_MEMORIZED_EDMTE_X";
    private static String MEMORIZED_EDMTE_Y = "MAHOUTSUKAI_PLAYER_MEMORIZED_EDMTE_Y";
    private static String MEMORIZED_EDMTE_Z = "MAHOUTSUKAI_PLAYER_MEMORIZED_EDMTE_Z";
    private static String MEMORIZED_EDMTE_D = "MAHOUTSUKAI_PLAYER_MEMORIZED_EDMTE_D";
    private static String MENTAL_DISPLACEMENT_X = "MAHOUTSUKAI_PLAYER_MENTAL_DISPLACEMENT_ORIGINAL_X";
    private static String MENTAL_DISPLACEMENT_Y = "MAHOUTSUKAI_PLAYER_MENTAL_DISPLACEMENT_ORIGINAL_Y";
    private static String MENTAL_DISPLACEMENT_Z = "MAHOUTSUKAI_PLAYER_MENTAL_DISPLACEMENT_ORIGINAL_Z";
    private static String PLAYER_LAST_ARROW = "MAHOUTSUKAI_PLAYER_LAST_ARROW";
    private static String PROTECTIVE_DISPLACEMENT_USES = "MAHOUTSUKAI_PLAYER_PROTECTIVE_DISPLACEMENT_USES";
    private static String DAMAGE_EXCHANGE_USES = "MAHOUTSUKAI_PLAYER_DAMAGE_EXCHANGE_USES";
    private static String DEATH_COLLECTION_USES_LEFT = "MAHOUTSUKAI_PLAYER_DEATH_COLLECTION_USES_LEFT";
    private static String IS_POSSESSING = "MAHOUTSUKAI_PLAYER_POSSESSING";
    private static String DAMAGE_REPLICATION_TARGET = "MAHOUTSUKAI_PLAYER_DAMAGE_REPLICATION_TARGET";
    private static String HAS_MAGIC = "MAHOUTSUKAI_PLAYER_HAS_MAGIC";
    private static String PREV_YAW = "MAHOUTSUKAI_PLAYER_PREV_YAW";
    private static String PREV_PITCH = "MAHOUTSUKAI_PLAYER_PREV_PITCH";
    private static String PREV_EYE_X = "MAHOUTSUKAI_PLAYER_PREV_EYE_X";
    private static String PREV_EYE_Y = "MAHOUTSUKAI_PLAYER_PREV_EYE_Y";
    private static String PREV_EYE_Z = "MAHOUTSUKAI_PLAYER_PREV_EYE_Z";
    private static String LAST_RECIPE_CLOTH = "MAHOUTSUKAI_LAST_RECIPE_CLOTH";
    private static String LAST_RECIPE = "MAHOUTSUKAI_LAST_RECIPE";

    private static String INTERESTING_X = "MAHOUTSUKAI_FAMILIAR_INTERESTING_BLOCK_X";
    private static String INTERESTING_Y = "MAHOUTSUKAI_FAMILIAR_INTERESTING_BLOCK_Y";
    private static String INTERESTING_Z = "MAHOUTSUKAI_FAMILIAR_INTERESTING_BLOCK_Z";

    private static String CANCEL_TIME = "MAHOUTSUKAI_CANCEL_TIME";
    private static String IMMUNITY_DAMAGE_TYPE = "MAHOUTSUKAI_IMMUNITY_DAMAGE_TYPE";
    private static String VISIBLE = "MAHOUTSUKAI_SHOW_MAHOU";
    private static String FAE_SPAWN = "MAHOUTSUKAI_FAE_SPAWN";
    private static String GEAS = "MAHOUTSUKAI_GEAS";
    private static String PAGE = "MAHOUTSUKAI_PAGE";




    /**
     * Builds a fresh tag on every call. Optional fields that are null leave their keys out
     * entirely, and readNBT then keeps, resets or defaults that field depending on which one it
     * is.
     */
    public static Tag writeNBT(IMahou instance) {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_(PLAYER_STORED_MANA, instance.getStoredMana());
        nbt.m_128405_(PLAYER_MAX_MANA, instance.getMaxMana());
        nbt.m_128347_(PLAYER_CHARGE_RATE, instance.getChargeRate());
        nbt.m_128405_(PLAYER_MANA_TO_USE_COUNTER, instance.getManaToUseCounter());
        nbt.m_128379_(PLAYER_FULL_MANA_FLAG, instance.isManaFull());
        if(instance.getImmunityDamageType()!=null)
            nbt.m_128359_(IMMUNITY_DAMAGE_TYPE, instance.getImmunityDamageType());

        if(instance.getEnemy()!=null)
            nbt.m_128362_(PLAYER_ENEMY, instance.getEnemy());
        if(instance.getPlayerSavedSpawn()!=null){
            // A position is split into three separate keys, and readNBT rebuilds it only when all
            // three are present.
            nbt.m_128405_(PLAYER_SAVED_SPAWN_X, instance.getPlayerSavedSpawn().m_123341_());
            nbt.m_128405_(PLAYER_SAVED_SPAWN_Y, instance.getPlayerSavedSpawn().m_123342_());
            nbt.m_128405_(PLAYER_SAVED_SPAWN_Z, instance.getPlayerSavedSpawn().m_123343_());
        }
        if(instance.getPlayerMarbleSpawn()!=null){
            nbt.m_128405_(PLAYER_MARBLE_SPAWN_X, instance.getPlayerMarbleSpawn().m_123341_());
            nbt.m_128405_(PLAYER_MARBLE_SPAWN_Y, instance.getPlayerMarbleSpawn().m_123342_());
            nbt.m_128405_(PLAYER_MARBLE_SPAWN_Z, instance.getPlayerMarbleSpawn().m_123343_());
        }
        if(instance.getPlayerOldDimension()!=null){
            nbt.m_128359_(PLAYER_OLD_DIMENSION, instance.getPlayerOldDimension());
        }
        if(instance.getMemorizedEDMTE()!=null){
            nbt.m_128405_(MEMORIZED_EDMTE_X, instance.getMemorizedEDMTE().pos.m_123341_());
            nbt.m_128405_(MEMORIZED_EDMTE_Y, instance.getMemorizedEDMTE().pos.m_123342_());
            nbt.m_128405_(MEMORIZED_EDMTE_Z, instance.getMemorizedEDMTE().pos.m_123343_());
            // The dimension key is optional even when the position exists; readNBT substitutes a
            // fixed dimension when it is missing.
            if(instance.getMemorizedEDMTE().dim != null)
                nbt.m_128359_(MEMORIZED_EDMTE_D, instance.getMemorizedEDMTE().dim.toString());
        }
        if(instance.getLastArrowShot()!=null){
            nbt.m_128362_(PLAYER_LAST_ARROW, instance.getLastArrowShot());
        }
        if(instance.getMentalDisplacementPos()!=null){
            nbt.m_128405_(MENTAL_DISPLACEMENT_X, instance.getMentalDisplacementPos().m_123341_());
            nbt.m_128405_(MENTAL_DISPLACEMENT_Y, instance.getMentalDisplacementPos().m_123342_());
            nbt.m_128405_(MENTAL_DISPLACEMENT_Z, instance.getMentalDisplacementPos().m_123343_());
        }
        // Use counters and flags are written unconditionally, so readNBT reads them without
        // presence checks.
        nbt.m_128405_(PROTECTIVE_DISPLACEMENT_USES, instance.getProtectiveDisplacement());
        nbt.m_128405_(DAMAGE_EXCHANGE_USES, instance.getDamageExchangeUses());
        nbt.m_128350_(DEATH_COLLECTION_USES_LEFT, instance.getDeathCollectionUsesLeft());
        nbt.m_128379_(IS_POSSESSING, instance.isPossessing());
        nbt.m_128379_(HAS_MAGIC, instance.hasMagic());
        nbt.m_128350_(PREV_PITCH, instance.getPlayerPrevPitch());
        nbt.m_128350_(PREV_YAW, instance.getPlayerPrevYaw());
        if(instance.getPlayerPrevEyePos() !=null) {
            // Eye coordinates are narrowed to float before storing, so the restored vector keeps
            // only float precision; for example, 123456.789 comes back as 123456.7890625.
            nbt.m_128350_(PREV_EYE_X, (float) instance.getPlayerPrevEyePos().f_82479_);
            nbt.m_128350_(PREV_EYE_Y, (float) instance.getPlayerPrevEyePos().f_82480_);
            nbt.m_128350_(PREV_EYE_Z, (float) instance.getPlayerPrevEyePos().f_82481_);
        }
        if(instance.getFamiliarInterestingBlock()!=null){
            nbt.m_128405_(INTERESTING_X, instance.getFamiliarInterestingBlock().m_123341_());
            nbt.m_128405_(INTERESTING_Y, instance.getFamiliarInterestingBlock().m_123342_());
            nbt.m_128405_(INTERESTING_Z, instance.getFamiliarInterestingBlock().m_123343_());
        }
        if(instance.getDamageReplicationTarget()!=null){
            nbt.m_128362_(DAMAGE_REPLICATION_TARGET, instance.getDamageReplicationTarget());
        }
        if(instance.getLastRecipe()!=null){
            UnorderedList lst = instance.getLastRecipe();
            // The recipe is written only when the list has exactly three entries and its order
            // list also has three. Otherwise no LAST_RECIPE keys are written and readNBT leaves
            // the recipe alone. Keys get a 1-based suffix, MAHOUTSUKAI_LAST_RECIPE1 to
            // MAHOUTSUKAI_LAST_RECIPE3, in the order getOrder returns.
            if(lst.size()==3){
                List<String> order = lst.getOrder();
                if(order!=null && order.size() ==3) {
                    String s1 = order.get(0);
                    String s2 = order.get(1);
                    String s3 = order.get(2);
                    nbt.m_128359_(LAST_RECIPE + "1", s1);
                    nbt.m_128359_(LAST_RECIPE + "2", s2);
                    nbt.m_128359_(LAST_RECIPE + "3", s3);
                }
            }
        }

        nbt.m_128379_(MahouStorage.LAST_RECIPE_CLOTH, instance.getLastRecipeCloth());
        nbt.m_128356_(CANCEL_TIME, instance.getCancelTime());
        nbt.m_128379_(VISIBLE, instance.getVisible());
        nbt.m_128379_(FAE_SPAWN, instance.getFaeSpawn());

        // Each geas string gets its own key with a 0-based suffix, so a set of two yields
        // MAHOUTSUKAI_GEAS0 and MAHOUTSUKAI_GEAS1. The read loop depends on these indices being
        // contiguous to know where to stop.
        if(instance.getGeas()!=null){
            int i = 0;
            for(String g: instance.getGeas()){
                nbt.m_128359_(GEAS + i, g);
                i++;
            }
        }
        nbt.m_128405_(PAGE, instance.getGuidePage());
        return nbt;
    }

    /**
     * The tag must be a CompoundTag, or the cast fails. Fields that writeNBT writes
     * unconditionally are read unconditionally here, while optional ones are checked for presence
     * first. When an optional value is missing, the outcome varies: some setters are simply
     * skipped, so the instance keeps its current value, while the replication target, visibility
     * and fae spawn get explicit fallbacks.
     */
    public static void readNBT(IMahou instance, Tag tag) {
        CompoundTag nbt = (CompoundTag)tag;
        // Buffs are cleared before any field is restored; no buff data is read from the tag.
        instance.clearBuffs();
        instance.setChargeRate(nbt.m_128459_(PLAYER_CHARGE_RATE));
        instance.setManaFull(nbt.m_128471_(PLAYER_FULL_MANA_FLAG));
        instance.setManaToUseCounter(nbt.m_128451_(PLAYER_MANA_TO_USE_COUNTER));
        instance.setMaxMana(nbt.m_128451_(PLAYER_MAX_MANA));
        if(nbt.m_128441_(IMMUNITY_DAMAGE_TYPE))
            instance.setImmunityDamageType(nbt.m_128461_(IMMUNITY_DAMAGE_TYPE));
        instance.setStoredMana(nbt.m_128451_(PLAYER_STORED_MANA));
        if( nbt.m_128441_(PLAYER_SAVED_SPAWN_X)){
            if( nbt.m_128441_(PLAYER_SAVED_SPAWN_Y)){
                if( nbt.m_128441_(PLAYER_SAVED_SPAWN_Z)){
                    instance.setPlayerSavedSpawn(new BlockPos(nbt.m_128451_(PLAYER_SAVED_SPAWN_X),
                            nbt.m_128451_(PLAYER_SAVED_SPAWN_Y),
                            nbt.m_128451_(PLAYER_SAVED_SPAWN_Z)));
                }
            }
        }
        if( nbt.m_128441_(PLAYER_MARBLE_SPAWN_X)){
            if( nbt.m_128441_(PLAYER_MARBLE_SPAWN_Y)){
                if( nbt.m_128441_(PLAYER_MARBLE_SPAWN_Z)){
                    instance.setPlayerMarbleSpawn(new BlockPos(nbt.m_128451_(PLAYER_MARBLE_SPAWN_X),
                            nbt.m_128451_(PLAYER_MARBLE_SPAWN_Y),
                            nbt.m_128451_(PLAYER_MARBLE_SPAWN_Z)));
                }
            }
        }
        // Same all-three-keys rule as the spawn positions above, written as one condition instead
        // of nested ifs.
        if(nbt.m_128441_(INTERESTING_X) && nbt.m_128441_(INTERESTING_Y) && nbt.m_128441_(INTERESTING_Z)){
            instance.setFamiliarInterestingBlock(new BlockPos(nbt.m_128451_(INTERESTING_X), nbt.m_128451_(INTERESTING_Y), nbt.m_128451_(INTERESTING_Z)));
        }
        if(nbt.m_128441_(PLAYER_OLD_DIMENSION)){
            instance.setPlayerOldDimension(nbt.m_128461_(PLAYER_OLD_DIMENSION));
        }

        // Enemy and last arrow use a UUID presence check. When either is absent its setter is not
        // called, so the value already on the instance stays.
        if(nbt.m_128403_(PLAYER_ENEMY)){
            instance.setEnemy(nbt.m_128342_(PLAYER_ENEMY));
        }
        if(nbt.m_128403_(PLAYER_LAST_ARROW)){
            instance.setLastArrowShot(nbt.m_128342_(PLAYER_LAST_ARROW));
        }
        if(nbt.m_128441_(MEMORIZED_EDMTE_X) &&
                nbt.m_128441_(MEMORIZED_EDMTE_Y) &&
                nbt.m_128441_(MEMORIZED_EDMTE_Z)){

            // When the dimension key is missing, the BlockDim gets the location of a fixed
            // dimension key from Level, so a restored position always carries a dimension.
            BlockDim blockDim = new BlockDim(
                    new BlockPos(nbt.m_128451_(MEMORIZED_EDMTE_X),
                        nbt.m_128451_(MEMORIZED_EDMTE_Y),
                        nbt.m_128451_(MEMORIZED_EDMTE_Z)),
                    nbt.m_128441_(MEMORIZED_EDMTE_D)
                            ? new  ResourceLocation(nbt.m_128461_(MEMORIZED_EDMTE_D))
                            : Level.f_46428_.m_135782_());
            instance.setMemorizedEDMTE(blockDim);
        }
        if(nbt.m_128441_(MENTAL_DISPLACEMENT_X) &&
                nbt.m_128441_(MENTAL_DISPLACEMENT_Y) &&
                nbt.m_128441_(MENTAL_DISPLACEMENT_Z)){
            BlockPos pos = new BlockPos(nbt.m_128451_(MENTAL_DISPLACEMENT_X), nbt.m_128451_(MENTAL_DISPLACEMENT_Y), nbt.m_128451_(MENTAL_DISPLACEMENT_Z));
            instance.setMentalDisplacementPos(pos);
        }
        if(nbt.m_128441_(PREV_EYE_X) &&
            nbt.m_128441_(PREV_EYE_Y) &&
            nbt.m_128441_(PREV_EYE_Z))
        {
            Vec3 vec = new Vec3(nbt.m_128457_(PREV_EYE_X), nbt.m_128457_(PREV_EYE_Y), nbt.m_128457_(PREV_EYE_Z));
            instance.setPlayerPrevEyePos(vec);

        }
        instance.setProtectiveDisplacement(nbt.m_128451_(PROTECTIVE_DISPLACEMENT_USES));
        instance.setDamageExchangeUses(nbt.m_128451_(DAMAGE_EXCHANGE_USES));
        instance.setDeathCollectionUsesLeft(nbt.m_128457_(DEATH_COLLECTION_USES_LEFT));
        instance.setPossessing(nbt.m_128471_(IS_POSSESSING));
        instance.setHasMagic(nbt.m_128471_(HAS_MAGIC));
        instance.setPlayerPrevPitch(nbt.m_128457_(PREV_PITCH));
        instance.setPlayerPrevYaw(nbt.m_128457_(PREV_YAW));
        // Unlike the enemy and last arrow, a missing replication target resets the field to null,
        // so loading a tag without it clears any earlier target.
        if(nbt.m_128403_(DAMAGE_REPLICATION_TARGET))
            instance.setDamageReplicationTarget(nbt.m_128342_(DAMAGE_REPLICATION_TARGET));
        else
            instance.setDamageReplicationTarget(null);
        instance.setLastRecipeCloth(nbt.m_128471_(LAST_RECIPE_CLOTH));
        if(nbt.m_128441_(LAST_RECIPE + "1") && nbt.m_128441_(LAST_RECIPE + "2") && nbt.m_128441_(LAST_RECIPE + "3")){
            // The three stored strings are turned back into a recipe through
            // MahoujinRecipeRegistrar.makeRecipe rather than by rebuilding the list directly, and
            // its result is set as returned.
            UnorderedList ul = MahoujinRecipeRegistrar.makeRecipe(nbt.m_128461_(LAST_RECIPE + "1"),
                    nbt.m_128461_(LAST_RECIPE + "2"),
                    nbt.m_128461_(LAST_RECIPE + "3"));
            instance.setLastRecipe(ul);
        }
        instance.setCancelTime(nbt.m_128454_(CANCEL_TIME));
        // A tag lacking the key restores as visible (true); fae spawn below uses the same default.
        if(nbt.m_128441_(VISIBLE))
            instance.setVisible(nbt.m_128471_(VISIBLE));
        else
            instance.setVisible(true);
        if(nbt.m_128441_(FAE_SPAWN))
            instance.setFaeSpawn(nbt.m_128471_(FAE_SPAWN));
        else
            instance.setFaeSpawn(true);

        // Reads GEAS0, GEAS1 and so on until the first missing index, so a gap ends the list: keys
        // 0, 1 and 3 yield only the first two. Duplicates collapse in the HashSet, and the written
        // order is not kept.
        HashSet<String> hs = new HashSet<>();
        int b = 0;
        while(nbt.m_128441_(GEAS + b)){
            hs.add(nbt.m_128461_(GEAS + b));
            b++;
        }
        instance.setGeas(hs);
        instance.setGuidePage(nbt.m_128451_(PAGE));
    }
}

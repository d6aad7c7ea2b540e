/*
 * Declares a player's magic state as get and set pairs with no logic of their own, covering mana
 * and its growth counter, saved positions and a dimension name, remembered entities as UUIDs,
 * per-spell use counts, the last view angles and eye position, the last recipe, and flags such as
 * visibility and fae spawning. Beyond the pairs, clearBuffs and copyMahou are the only operations,
 * and Mahou carries them out.
 */
package pelbelia.mahoutsukai.dataattachments.mahou;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.util.BlockDim;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * A player's magic state: mana, growth, and what the spells remember about the player.
 */
public interface IMahou {
    /**
     * Stored and max mana are separate values, and the interface ties them together in no way;
     * nothing here keeps stored mana at or below the maximum.
     */
    int getStoredMana();
    void setStoredMana(int mana);
    int getMaxMana();
    void setMaxMana(int mana);
    double getChargeRate();
    void setChargeRate(double rate);
    int getManaToUseCounter();
    void setManaToUseCounter(int counter);
    boolean isManaFull();
    void setManaFull(boolean full);

    String getImmunityDamageType();
    void setImmunityDamageType(String type);
    UUID getEnemy();
    void setEnemy(UUID enemy);
    BlockPos getPlayerSavedSpawn();
    void setPlayerSavedSpawn(BlockPos pos);
    BlockPos getPlayerMarbleSpawn();
    void setPlayerMarbleSpawn(BlockPos pos);
    String getPlayerOldDimension();
    void setPlayerOldDimension(String dim);
    /**
     * Null, or a BlockDim whose pos is null, means no equivalent displacement circle is
     * remembered.
     */
    BlockDim getMemorizedEDMTE();
    void setMemorizedEDMTE(BlockDim blockDim);
    UUID getLastArrowShot();
    void setLastArrowShot(UUID arrow);
    BlockPos getMentalDisplacementPos();
    void setMentalDisplacementPos(BlockPos pos);
    int getProtectiveDisplacement();
    void setProtectiveDisplacement(int uses);
    int getDamageExchangeUses();
    void setDamageExchangeUses(int uses);
    /**
     * A float, while the other use counts are ints.
     */
    float getDeathCollectionUsesLeft();
    void setDeathCollectionUsesLeft(float uses);
    boolean getAuthorityHit();
    void setAuthorityHit(boolean hit);
    boolean isPossessing();
    void setPossessing(boolean possessing);
    boolean hasMagic();
    void setHasMagic(boolean magic);
    float getPlayerPrevPitch();
    void setPlayerPrevPitch(float pitch);
    float getPlayerPrevYaw();
    void setPlayerPrevYaw(float yaw);
    Vec3 getPlayerPrevEyePos();
    void setPlayerPrevEyePos(Vec3 pos);
    BlockPos getFamiliarInterestingBlock();
    void setFamiliarInterestingBlock(BlockPos pos);
    UUID getDamageReplicationTarget();
    void setDamageReplicationTarget(UUID target);
    UnorderedList getLastRecipe();
    void setLastRecipe(UnorderedList recipe);
    boolean getLastRecipeCloth();
    void setLastRecipeCloth(boolean cloth);
    long getCancelTime();
    void setCancelTime(long time);
    boolean getVisible();
    void setVisible(boolean visible);
    boolean getFaeSpawn();
    void setFaeSpawn(boolean faeSpawn);
    /**
     * In Mahou the getter hands out the live set and the setter keeps the set passed in, so edits
     * on either side are shared.
     */
    Set<String> getGeas();
    void setGeas(Set<String> geas);
    int getGuidePage();
    void setGuidePage(int page);

    /** Ends the magical buffs the player carries (what milk washes away). */
    void clearBuffs();

    /** Takes over everything from another player's state (death, return from the End). */
    void copyMahou(IMahou mahou);
}

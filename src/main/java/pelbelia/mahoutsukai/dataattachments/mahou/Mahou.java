/*
 * Keeps every IMahou value in a plain field, with a default set at construction and no checks on
 * writes. The attachment serializer starts each load from a default Mahou before MahouStorage
 * fills it. clearBuffs resets a small subset of the buff fields, while copyMahou overwrites all
 * fields from another instance, copying only the geas set and assigning every other object it
 * receives.
 */
package pelbelia.mahoutsukai.dataattachments.mahou;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.util.BlockDim;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * The default IMahou, attached to every player. It is each generation's IMahou at once.
 */
public class Mahou implements pelbelia.mahoutsukai.mana.players.IMahou {
    /**
     * A new player starts with 100 of 100 mana, yet manaFull starts false; the flag is not worked
     * out from these numbers.
     */
    private int storedMana = 100;
    private int maxMana = 100;
    private double chargeRate;
    /**
     * Read from MTConfig each time a Mahou is built, so a changed config value reaches only
     * instances made afterwards; copyMahou overwrites it with the source's counter.
     */
    private int manaToUseCounter = MTConfig.MANA_UP_COUNTER;
    private boolean manaFull;
    /**
     * Null means no immunity; clearBuffs sets it back to null.
     */
    private String immunityDamageType;
    private UUID enemy;
    private BlockPos playerSavedSpawn;
    private BlockPos playerMarbleSpawn;
    private String playerOldDimension;
    private BlockDim memorizedEDMTE;
    private UUID lastArrowShot;
    private BlockPos mentalDisplacementPos;
    /**
     * These use counts drop to zero in clearBuffs; deathCollectionUsesLeft is a float, unlike the
     * two int counts.
     */
    private int protectiveDisplacement;
    private int damageExchangeUses;
    private float deathCollectionUsesLeft;
    private boolean authorityHit;
    private boolean possessing;
    /**
     * Starts false, so a new player has no magic until setHasMagic(true) is called.
     */
    private boolean magic;
    private float playerPrevPitch;
    private float playerPrevYaw;
    private Vec3 playerPrevEyePos;
    private BlockPos familiarInterestingBlock;
    private UUID damageReplicationTarget;
    private UnorderedList lastRecipe;
    private boolean lastRecipeCloth;
    private long cancelTime;
    /**
     * Both flags start true, unlike every other boolean here, which starts false.
     */
    private boolean visible = true;
    private boolean faeSpawn = true;
    /**
     * Each instance gets its own empty set, so getGeas returns no null on a new Mahou; setGeas can
     * still store null here.
     */
    private Set<String> geas = new HashSet<>();
    private int guidePage;

    /**
     * Every accessor below reads or assigns its field directly, with no range checks and no
     * copying, so null and negative values pass straight through.
     */
    @Override public int getStoredMana() { return storedMana; }
    @Override public void setStoredMana(int mana) { storedMana = mana; }
    @Override public int getMaxMana() { return maxMana; }
    @Override public void setMaxMana(int mana) { maxMana = mana; }
    @Override public double getChargeRate() { return chargeRate; }
    @Override public void setChargeRate(double rate) { chargeRate = rate; }
    @Override public int getManaToUseCounter() { return manaToUseCounter; }
    @Override public void setManaToUseCounter(int counter) { manaToUseCounter = counter; }
    @Override public boolean isManaFull() { return manaFull; }
    @Override public void setManaFull(boolean full) { manaFull = full; }
    @Override public String getImmunityDamageType() { return immunityDamageType; }
    @Override public void setImmunityDamageType(String type) { immunityDamageType = type; }
    @Override public UUID getEnemy() { return enemy; }
    @Override public void setEnemy(UUID enemy) { this.enemy = enemy; }
    @Override public BlockPos getPlayerSavedSpawn() { return playerSavedSpawn; }
    @Override public void setPlayerSavedSpawn(BlockPos pos) { playerSavedSpawn = pos; }
    @Override public BlockPos getPlayerMarbleSpawn() { return playerMarbleSpawn; }
    @Override public void setPlayerMarbleSpawn(BlockPos pos) { playerMarbleSpawn = pos; }
    @Override public String getPlayerOldDimension() { return playerOldDimension; }
    @Override public void setPlayerOldDimension(String dim) { playerOldDimension = dim; }
    @Override public BlockDim getMemorizedEDMTE() { return memorizedEDMTE; }
    @Override public void setMemorizedEDMTE(BlockDim blockDim) { memorizedEDMTE = blockDim; }
    @Override public UUID getLastArrowShot() { return lastArrowShot; }
    @Override public void setLastArrowShot(UUID arrow) { lastArrowShot = arrow; }
    @Override public BlockPos getMentalDisplacementPos() { return mentalDisplacementPos; }
    @Override public void setMentalDisplacementPos(BlockPos pos) { mentalDisplacementPos = pos; }
    @Override public int getProtectiveDisplacement() { return protectiveDisplacement; }
    @Override public void setProtectiveDisplacement(int uses) { protectiveDisplacement = uses; }
    @Override public int getDamageExchangeUses() { return damageExchangeUses; }
    @Override public void setDamageExchangeUses(int uses) { damageExchangeUses = uses; }
    @Override public float getDeathCollectionUsesLeft() { return deathCollectionUsesLeft; }
    @Override public void setDeathCollectionUsesLeft(float uses) { deathCollectionUsesLeft = uses; }
    @Override public boolean getAuthorityHit() { return authorityHit; }
    @Override public void setAuthorityHit(boolean hit) { authorityHit = hit; }
    @Override public boolean isPossessing() { return possessing; }
    @Override public void setPossessing(boolean possessing) { this.possessing = possessing; }
    @Override public boolean hasMagic() { return magic; }
    @Override public void setHasMagic(boolean magic) { this.magic = magic; }
    @Override public float getPlayerPrevPitch() { return playerPrevPitch; }
    @Override public void setPlayerPrevPitch(float pitch) { playerPrevPitch = pitch; }
    @Override public float getPlayerPrevYaw() { return playerPrevYaw; }
    @Override public void setPlayerPrevYaw(float yaw) { playerPrevYaw = yaw; }
    @Override public Vec3 getPlayerPrevEyePos() { return playerPrevEyePos; }
    @Override public void setPlayerPrevEyePos(Vec3 pos) { playerPrevEyePos = pos; }
    @Override public BlockPos getFamiliarInterestingBlock() { return familiarInterestingBlock; }
    @Override public void setFamiliarInterestingBlock(BlockPos pos) { familiarInterestingBlock = pos; }
    @Override public UUID getDamageReplicationTarget() { return damageReplicationTarget; }
    @Override public void setDamageReplicationTarget(UUID target) { damageReplicationTarget = target; }
    @Override public UnorderedList getLastRecipe() { return lastRecipe; }
    @Override public void setLastRecipe(UnorderedList recipe) { lastRecipe = recipe; }
    @Override public boolean getLastRecipeCloth() { return lastRecipeCloth; }
    @Override public void setLastRecipeCloth(boolean cloth) { lastRecipeCloth = cloth; }
    @Override public long getCancelTime() { return cancelTime; }
    @Override public void setCancelTime(long time) { cancelTime = time; }
    @Override public boolean getVisible() { return visible; }
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    @Override public boolean getFaeSpawn() { return faeSpawn; }
    @Override public void setFaeSpawn(boolean faeSpawn) { this.faeSpawn = faeSpawn; }
    /**
     * Returns the live set: adding to it changes this player's geas without any setter call.
     */
    @Override public Set<String> getGeas() { return geas; }
    /**
     * Keeps the caller's set itself, so later changes to that set show up here.
     */
    @Override public void setGeas(Set<String> geas) { this.geas = geas; }
    @Override public int getGuidePage() { return guidePage; }
    @Override public void setGuidePage(int page) { guidePage = page; }

    /** Immunity, exchange and replication charges and collected souls end. */
    @Override
    public void clearBuffs() {
        // Five fields reset, protective displacement among them; mana, saved positions, flags and
        // UUIDs such as enemy and lastArrowShot survive a clear.
        immunityDamageType = null;
        protectiveDisplacement = 0;
        damageExchangeUses = 0;
        deathCollectionUsesLeft = 0;
        damageReplicationTarget = null;
    }

    @Override
    public void copyMahou(IMahou m) {
        // A null source leaves this instance unchanged instead of throwing.
        if (m == null) return;
        // Every field is taken over in declaration order, overwriting even the config-derived
        // counter; objects such as positions, Vec3, BlockDim and UnorderedList are assigned as the
        // source returns them, with no copy made here.
        storedMana = m.getStoredMana();
        maxMana = m.getMaxMana();
        chargeRate = m.getChargeRate();
        manaToUseCounter = m.getManaToUseCounter();
        manaFull = m.isManaFull();
        immunityDamageType = m.getImmunityDamageType();
        enemy = m.getEnemy();
        playerSavedSpawn = m.getPlayerSavedSpawn();
        playerMarbleSpawn = m.getPlayerMarbleSpawn();
        playerOldDimension = m.getPlayerOldDimension();
        memorizedEDMTE = m.getMemorizedEDMTE();
        lastArrowShot = m.getLastArrowShot();
        mentalDisplacementPos = m.getMentalDisplacementPos();
        protectiveDisplacement = m.getProtectiveDisplacement();
        damageExchangeUses = m.getDamageExchangeUses();
        deathCollectionUsesLeft = m.getDeathCollectionUsesLeft();
        authorityHit = m.getAuthorityHit();
        possessing = m.isPossessing();
        magic = m.hasMagic();
        playerPrevPitch = m.getPlayerPrevPitch();
        playerPrevYaw = m.getPlayerPrevYaw();
        playerPrevEyePos = m.getPlayerPrevEyePos();
        familiarInterestingBlock = m.getFamiliarInterestingBlock();
        damageReplicationTarget = m.getDamageReplicationTarget();
        lastRecipe = m.getLastRecipe();
        lastRecipeCloth = m.getLastRecipeCloth();
        cancelTime = m.getCancelTime();
        visible = m.getVisible();
        faeSpawn = m.getFaeSpawn();
        // Geas alone gets a fresh HashSet, so later edits to either player's set stay apart; the
        // source must not return null, since the HashSet copy constructor throws on null.
        geas = new HashSet<>(m.getGeas());
        guidePage = m.getGuidePage();
    }
}

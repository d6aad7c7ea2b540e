/*
 * Holds the stage name constants and the fallback checks used when GameStages is absent.
 * reachedStage returns true and reachedStageDefaultFalse returns false for any player and stage;
 * GameStagesLoadedProxy overrides both with real lookups.
 */
package pelbelia.mahoutsukai.integration;

import net.minecraft.entity.player.ServerPlayerEntity;

public class GameStagesProxy {

    public static final String PROJECTION = "mahoutsukai_projection";
    public static final String BOUNDARY = "mahoutsukai_boundary";
    public static final String FAMILIAR  ="mahoutsukai_familiar";
    public static final String MYSTIC  ="mahoutsukai_mystic";
    public static final String MYSTIC_EYES  ="mahoutsukai_mystic_eyes";
    public static final String EXCHANGE  ="mahoutsukai_exchange";
    public static final String DISPLACEMENT  ="mahoutsukai_displacement";
    public static final String SECRET  ="mahoutsukai_secret";
    /**
     * With GameStages loaded, having this stage satisfies reachedStage for any stage name, but not
     * reachedStageDefaultFalse.
     */
    public static final String ALL = "mahoutsukai_all";
    public static final String MAGIC_DAMAGE = "mahoutsukai_magic_damage";

    public boolean reachedStage(ServerPlayerEntity player, String stage) {
        return true;
    }
    public boolean reachedStageDefaultFalse(ServerPlayerEntity player, String stage) {
        return false;
    }
}

/*
 * Backs the stage checks with the GameStages mod: reachedStage passes if the player has the given
 * stage or the ALL stage, while reachedStageDefaultFalse needs the given stage itself.
 */
package pelbelia.mahoutsukai.integration;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.entity.player.ServerPlayerEntity;

public class GameStagesLoadedProxy extends GameStagesProxy{

    @Override
    public boolean reachedStage(ServerPlayerEntity player, String stage) {
        return GameStageHelper.hasAnyOf(player, stage, GameStagesProxy.ALL);
    }

    @Override
    public boolean reachedStageDefaultFalse(ServerPlayerEntity player, String stage) {
        return GameStageHelper.hasStage(player, stage);
    }

}

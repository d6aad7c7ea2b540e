/*
 * Checks that spell stages are enforced only when gamestages is marked loaded. Without gamestages,
 * the chosen proxy reports PROJECTION as reached. With it, the stage is refused until the player
 * holds ALL, and MAGIC_DAMAGE is still refused through the default-false check. chooseProxies has
 * to run after each change to the loaded flag, and the finally block restores the flag, the stage
 * and the proxies.
 */
package pelbelia.mahoutsukai.integration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.neoforged.fml.ModList;
import pelbelia.mahoutsukai.MahouTsukaiMod;

class GameStagesTest {
    @Test
    void stageGatesSpellsOnlyWhenGameStagesIsLoaded() {
        ExampleHost host = ExampleHost.start();
        ServerPlayerEntity player = (ServerPlayerEntity) host.player;
        // Not loaded yet, so the proxy in place grants the stage.
        assertTrue(MahouTsukaiMod.gamestages.reachedStage(player, GameStagesProxy.PROJECTION));
        ModList.get().setLoaded("gamestages", true);
        try {
            MahouTsukaiMod.chooseProxies();
            assertFalse(MahouTsukaiMod.gamestages.reachedStage(player, GameStagesProxy.PROJECTION));
            // ALL is enough for PROJECTION but not for the default-false MAGIC_DAMAGE check below.
            GameStageHelper.addStage(player, GameStagesProxy.ALL);
            assertTrue(MahouTsukaiMod.gamestages.reachedStage(player, GameStagesProxy.PROJECTION));
            assertFalse(MahouTsukaiMod.gamestages.reachedStageDefaultFalse(player, GameStagesProxy.MAGIC_DAMAGE));
        } finally {
            GameStageHelper.removeStage(player, GameStagesProxy.ALL);
            ModList.get().setLoaded("gamestages", false);
            MahouTsukaiMod.chooseProxies();
        }
    }
}

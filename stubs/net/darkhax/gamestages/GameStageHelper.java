// Stand-in for the GameStages mod's API, written for this project: the stages each player has reached.
package net.darkhax.gamestages;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class GameStageHelper {
    /**
     * Stages live only in this static map, neither saved with the player nor synced to the client
     * as GameStages does.
     */
    private static final Map<UUID, Set<String>> STAGES = new ConcurrentHashMap<>();

    public static boolean hasStage(Player player, String stage) {
        return STAGES.getOrDefault(player.getUUID(), Set.of()).contains(stage);
    }

    public static boolean hasAnyOf(Player player, String... stages) {
        for (String stage : stages) if (hasStage(player, stage)) return true;
        return false;
    }

    public static void addStage(Player player, String... stages) {
        STAGES.computeIfAbsent(player.getUUID(), id -> ConcurrentHashMap.newKeySet()).addAll(Set.of(stages));
    }

    public static void removeStage(Player player, String... stages) {
        STAGES.computeIfPresent(player.getUUID(), (id, set) -> { set.removeAll(Set.of(stages)); return set; });
    }
}

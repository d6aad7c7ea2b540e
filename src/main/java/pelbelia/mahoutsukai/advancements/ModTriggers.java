package pelbelia.mahoutsukai.advancements;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * The mod's advancement triggers: each marks the players that have set it off.
 */
public class ModTriggers {
    public static final Trigger BEAM = new Trigger("beam");

    public static class Trigger {
        public final String id;
        private final Set<UUID> triggered = new HashSet<>();

        Trigger(String id) {
            this.id = id;
        }

        public void trigger(ServerPlayer player) {
            triggered.add(player.getUUID());
        }

        public boolean isTriggered(ServerPlayer player) {
            return triggered.contains(player.getUUID());
        }
    }
}

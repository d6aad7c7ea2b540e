// Stand-in for Forge 1.12's player lifecycle events, written for this project; the player list posts login.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    public final PlayerEntity player;

    protected PlayerEvent(PlayerEntity player) {
        this.player = player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(PlayerEntity player) {
            super(player);
        }
    }
}

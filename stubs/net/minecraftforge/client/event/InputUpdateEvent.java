// Stand-in for Forge's 1.16 movement input event, written for this project: posted each tick after the local
// player has read its movement keys, before they move it; handlers may change the input.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.MovementInput;
import net.minecraftforge.eventbus.api.Event;

public class InputUpdateEvent extends Event {
    private final PlayerEntity player;
    private final MovementInput movementInput;

    public InputUpdateEvent(PlayerEntity player, MovementInput movementInput) {
        this.player = player;
        this.movementInput = movementInput;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    public MovementInput getMovementInput() {
        return movementInput;
    }

    // the 1.12 name
    public PlayerEntity getEntityPlayer() {
        return player;
    }
}

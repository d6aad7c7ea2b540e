// Stand-in for the game's local player, written for this project: a link of the entity chain.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.client.entity.player.AbstractClientPlayerEntity {
    public LocalPlayer(Level level) {
        super(level);
    }
}

// Stand-in for the game's client player base, written for this project: a link of the entity chain.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends net.minecraft.entity.player.PlayerEntity {
    public AbstractClientPlayer(Level level) {
        super(level);
    }
}

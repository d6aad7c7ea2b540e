// Stand-in for the game's 1.12 client player base, written for this project: a link of the entity chain.
package net.minecraft.client.entity;

import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    public AbstractClientPlayer(Level level) {
        super(level);
    }
}

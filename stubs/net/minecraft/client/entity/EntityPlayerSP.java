// Stand-in for the game's 1.12 local player, written for this project: a link of the entity chain.
package net.minecraft.client.entity;

import net.minecraft.world.level.Level;

public class EntityPlayerSP extends net.minecraft.client.player.LocalPlayer {
    public EntityPlayerSP(Level level) {
        super(level);
    }
}

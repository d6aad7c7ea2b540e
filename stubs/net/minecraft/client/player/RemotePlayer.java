// Stand-in for the game's remote player, written for this project: another player as a client sees it (a link of the entity chain).
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class RemotePlayer extends net.minecraft.client.entity.player.AbstractClientPlayerEntity {
    public RemotePlayer(Level level) {
        super(level);
    }
}

// Stand-in for the game's server player, written for this project: a link of the entity chain.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerPlayer extends net.minecraft.entity.player.PlayerEntity {
    public ServerPlayer(Level level) {
        super(level);
    }

    /** The server end of the player's connection. */
    public net.minecraft.network.NetHandlerPlayServer field_71135_a;
}

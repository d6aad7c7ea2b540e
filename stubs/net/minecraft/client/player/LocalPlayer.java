// Stand-in for the game's local player, written for this project: a link of the entity chain.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.client.entity.player.AbstractClientPlayerEntity {
    public LocalPlayer(Level level) {
        super(level);
    }

    /** The death screen's respawn: the client asks its server to respawn its player, which it does for a dead one. */
    public void respawn() {
        net.minecraft.network.Connection.sendToServer(this, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, player) -> {
            net.minecraft.server.level.ServerPlayer dead = (net.minecraft.server.level.ServerPlayer) player;
            if (dead.isDeadOrDying()) ((net.minecraft.server.level.ServerLevel) dead.level()).getServer().getPlayerList().respawn(dead, false);
        });
    }
}

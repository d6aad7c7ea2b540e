// Stand-in for the game's 1.16 server player, the class the host creates, written for this project: a link of the entity chain.
package net.minecraft.entity.player;

import net.minecraft.world.level.Level;

public class ServerPlayerEntity extends EntityPlayerMP {
    public ServerPlayerEntity(Level level) {
        super(level);
    }
}

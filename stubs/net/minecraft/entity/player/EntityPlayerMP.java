// Stand-in for the game's 1.12 server player, written for this project: a link of the entity chain.
package net.minecraft.entity.player;

import net.minecraft.world.level.Level;

public class EntityPlayerMP extends net.minecraft.server.level.ServerPlayer {
    public EntityPlayerMP(Level level) {
        super(level);
    }
}

// Stand-in for the game's 1.16 local player, the class the host creates, written for this project: a link of the entity chain.
package net.minecraft.client.entity.player;

import net.minecraft.world.level.Level;

public class ClientPlayerEntity extends net.minecraft.client.entity.EntityPlayerSP {
    public ClientPlayerEntity(Level level) {
        super(level);
    }
}

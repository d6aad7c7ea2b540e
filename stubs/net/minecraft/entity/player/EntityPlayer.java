// Stand-in for the game's 1.12 player, written for this project: a link of the entity chain.
package net.minecraft.entity.player;

import net.minecraft.world.level.Level;

public class EntityPlayer extends net.minecraft.world.entity.player.Player {
    public boolean func_184812_l_() { // entities3
        return isCreative();
    }

    public EntityPlayer(Level level) {
        super(level);
    }
}

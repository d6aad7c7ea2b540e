// Stand-in for the game's 1.16 player, written for this project: a link of the entity chain.
package net.minecraft.entity.player;

import net.minecraft.world.level.Level;

public class PlayerEntity extends EntityPlayer {
    public PlayerEntity(Level level) {
        super(level);
    }

    // a message to the player (over the hotbar when the flag is set)
    public void func_146105_b(net.minecraft.util.text.ITextComponent message, boolean actionBar) {
        displayClientMessage(message, actionBar);
    }
}

// Stand-in for the game's player, written for this project: a link of the entity chain.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player extends net.minecraft.entity.LivingEntity {
    public Player(Level level) {
        super(net.minecraft.world.entity.EntityType.PLAYER, level);
    }
}

// Stand-in for the game's mark of hostile creatures, written for this project.
package net.minecraft.world.entity.monster;

public interface Enemy {
}

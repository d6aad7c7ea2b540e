// Stand-in for the game's 1.16 world access, written for this project: what a spawn check is given.
package net.minecraft.world;

public interface IWorld {
}

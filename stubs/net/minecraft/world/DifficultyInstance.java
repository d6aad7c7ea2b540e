// Stand-in for the game's 1.12 local difficulty, written for this project: the difficulty where a mob spawns.
package net.minecraft.world;

public class DifficultyInstance {
}

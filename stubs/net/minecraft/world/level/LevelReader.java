// Stand-in for the game's level reader, written for this project: what a level offers to reading code.
package net.minecraft.world.level;

public interface LevelReader {
}

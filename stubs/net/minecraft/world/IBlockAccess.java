// Stand-in for the game's 1.12 block access, written for this project: the 1.12 name of what the level's blocks
// and tile entities are read through (the 1.16 IBlockReader, under the same member names).
package net.minecraft.world;

public interface IBlockAccess extends IBlockReader {
}

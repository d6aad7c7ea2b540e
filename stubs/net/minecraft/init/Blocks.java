// Stand-in for the game's 1.12 block list, written for this project: the game's blocks under their 1.12 names.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = (Block) net.minecraft.world.level.block.Blocks.AIR;
}

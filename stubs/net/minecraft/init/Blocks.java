// Stand-in for the game's 1.12 block list, written for this project: the same blocks under their 1.12 names.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks extends net.minecraft.block.Blocks {
    public static final Block field_150357_h = (Block) BEDROCK;
}

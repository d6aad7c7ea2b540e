// Stand-in for the game's 1.16 block list, written for this project: the same blocks under their old names.
package net.minecraft.block;

public class Blocks extends net.minecraft.world.level.block.Blocks {
    public static final Block field_150350_a = (Block) AIR;
    public static final Block field_150346_d = (Block) DIRT;
    public static final Block field_150480_ab = (Block) FIRE;
    public static final Block field_150357_h = (Block) BEDROCK;
}

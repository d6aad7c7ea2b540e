// Stand-in for the game's 1.12 block list, written for this project: the same blocks under their 1.12 names.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks extends net.minecraft.block.Blocks {
    public static final Block field_150357_h = (Block) BEDROCK;
    public static final Block field_150352_o = (Block) GOLD_ORE;
    public static final Block field_150369_x = (Block) LAPIS_ORE;
    public static final Block field_150342_X = (Block) BOOKSHELF;
    public static final Block field_150343_Z = (Block) OBSIDIAN;
    public static final Block field_150482_ag = (Block) DIAMOND_ORE;
    public static final Block field_150378_br = (Block) END_PORTAL_FRAME;
    public static final Block field_150412_bA = (Block) EMERALD_ORE;
    public static final Block field_180397_cI = (Block) SEA_LANTERN;
}

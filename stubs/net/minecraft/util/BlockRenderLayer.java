// Stand-in for the game's 1.12 block render layer, written for this project: the layer a block is drawn in.
package net.minecraft.util;

public enum BlockRenderLayer {
    CUTOUT
}

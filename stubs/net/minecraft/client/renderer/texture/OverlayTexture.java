// Stand-in for the game's overlay texture, written for this project: the packed coordinates of no overlay.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
    public static final int field_229196_a_ = NO_OVERLAY; // its 1.16 name
}

// Stand-in for the game's 1.12 GL helper, written for this project: the lightmap coordinates last set.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static final int field_77476_b = 0x84C1;
    public static float lastBrightnessX, lastBrightnessY;

    /** setLightmapTextureCoords. */
    public static void func_77475_a(int unit, float x, float y) {
        lastBrightnessX = x;
        lastBrightnessY = y;
    }
}

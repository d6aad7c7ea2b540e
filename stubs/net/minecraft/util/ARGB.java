// Stand-in for the game's packed-colour helpers, written for this project.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    /** Multiplies two ARGB colours channel by channel (255 * 255 gives 255). */
    public static int multiply(int a, int b) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            result |= ((a >>> shift & 255) * (b >>> shift & 255) / 255) << shift;
        }
        return result;
    }

    /** a colour from channels of 0 to 1. */
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return color((int) Math.floor(alpha * 255.0F), (int) Math.floor(red * 255.0F), (int) Math.floor(green * 255.0F), (int) Math.floor(blue * 255.0F));
    }

    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }
}

// Stand-in for the game's math helpers, written for this project (MathHelper of 1.12/1.16 extends it).
package net.minecraft.util;

public class Mth {
    public static float sin(float a) {
        return (float) Math.sin(a);
    }

    public static float cos(float a) {
        return (float) Math.cos(a);
    }

    public static int floor(double d) {
        return (int) Math.floor(d);
    }

    public static float clamp(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float lerp(float t, float a, float b) {
        return a + t * (b - a);
    }

    public static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** The angle in degrees brought into [-180, 180). */
    public static double wrapDegrees(double a) {
        double d = a % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
}

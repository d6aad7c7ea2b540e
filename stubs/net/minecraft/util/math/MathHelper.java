// Stand-in for the game's math helpers of the 1.12 and 1.16 generations, written for this project: the old
// names of the helpers in Mth.
package net.minecraft.util.math;

import net.minecraft.util.Mth;

public class MathHelper extends Mth {
    public static float func_76126_a(float a) {
        return sin(a);
    }

    public static float func_76134_b(float a) {
        return cos(a);
    }

    public static int func_76128_c(double d) {
        return floor(d);
    }

    public static float func_76129_c(float f) {
        return (float) Math.sqrt(f);
    }

    public static float func_76133_a(double d) {
        return (float) Math.sqrt(d);
    }

    public static float func_76131_a(float v, float min, float max) {
        return clamp(v, min, max);
    }

    public static double func_181159_b(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float func_219799_g(float t, float a, float b) {
        return lerp(t, a, b);
    }

    public static double func_219803_d(double t, double a, double b) {
        return lerp(t, a, b);
    }

    public static double func_76138_g(double a) {
        return wrapDegrees(a);
    }
}

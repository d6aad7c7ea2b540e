// Stand-in for the game's 1.12 GL state cache, written for this project: the fixed-function state the 1.12
// drawing sets (colour, depth, blend, fog, lighting, line width), on the newer cache's matrix stack.
package net.minecraft.client.renderer;

public class GlStateManager extends com.mojang.blaze3d.platform.GlStateManager {
    public enum SourceFactor { SRC_ALPHA, ONE }
    public enum DestFactor { ONE_MINUS_SRC_ALPHA, ZERO }
    public enum FogMode { LINEAR, EXP, EXP2 }

    public static final float[] color = {1, 1, 1, 1};
    public static boolean lighting, blend, depth = true, depthMask = true, texture2D = true, alpha = true, fog;
    public static int depthFunc = 515;
    public static float lineWidth = 1, fogStart, fogEnd = 1;
    public static FogMode fogMode = FogMode.EXP;

    public static void func_179131_c(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public static void func_179140_f() {
        lighting = false;
    }

    public static void func_179145_e() {
        lighting = true;
    }

    public static void func_179094_E() {
        func_227626_N_();
    }

    public static void func_179121_F() {
        func_227627_O_();
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    public static void func_179143_c(int func) {
        depthFunc = func;
    }

    public static void func_179132_a(boolean mask) {
        depthMask = mask;
    }

    public static void func_179147_l() {
        blend = true;
    }

    public static void func_179084_k() {
        blend = false;
    }

    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
    }

    public static void func_179097_i() {
        depth = false;
    }

    public static void func_179126_j() {
        depth = true;
    }

    public static void func_179090_x() {
        texture2D = false;
    }

    public static void func_179098_w() {
        texture2D = true;
    }

    public static void func_179118_c() {
        alpha = false;
    }

    public static void func_187441_d(float width) {
        lineWidth = width;
    }

    public static void func_179127_m() {
        fog = true;
    }

    public static void func_179102_b(float start) {
        fogStart = start;
    }

    public static void func_179153_c(float end) {
        fogEnd = end;
    }

    public static void func_187430_a(FogMode mode) {
        fogMode = mode;
    }
}

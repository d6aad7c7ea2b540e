// Stand-in for the game's 1.12 GL state cache, written for this project: the fixed-function state the 1.12
// drawing sets (colour, depth, blend, fog, lighting, line width), on the newer cache's matrix stack.
package net.minecraft.client.renderer;

/**
 * Records the 1.12 fixed-function state in static fields that can be read back, and does not make
 * the GL calls the real 1.12 class does.
 */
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

    /**
     * Translation, scale and rotation (and the double translation further down) have empty bodies
     * here, while the real calls change the current GL matrix.
     */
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

    /**
     * All four blend factors are ignored here, unlike the real call, which sets GL's blend
     * function.
     */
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

    public static void func_179141_d() {
        alpha = true;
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

    // culling, blend and alpha functions, normal rescaling, translation; and reads of the bound
    // texture (its size, its pixels as ARGB ints)
    public static boolean cull = true, rescaleNormal;
    public static int blendSrc = 1, blendDst = 0, alphaFunc = 519;
    public static float alphaRef;

    public static void func_179129_p() {
        cull = false;
    }

    public static void func_179089_o() {
        cull = true;
    }

    public static void func_179106_n() {
        fog = false;
    }

    public static void func_179112_b(int src, int dst) {
        blendSrc = src;
        blendDst = dst;
    }

    public static void func_179120_a(int src, int dst, int srcAlpha, int dstAlpha) {
        // The alpha factors are dropped here, while the real call passes them to GL as a separate
        // blend function.
        func_179112_b(src, dst);
    }

    public static void func_179091_B() {
        rescaleNormal = true;
    }

    public static void func_179101_C() {
        rescaleNormal = false;
    }

    public static void func_179092_a(int func, float ref) {
        alphaFunc = func;
        alphaRef = ref;
    }

    public static void func_179137_b(double x, double y, double z) {
    }

    private static com.mojang.blaze3d.textures.GpuTexture bound() {
        net.minecraft.client.renderer.texture.TextureManager textures = net.minecraft.client.Minecraft.getInstance().getTextureManager();
        return textures.getTexture(textures.bound).getTexture();
    }

    /** glGetTexLevelParameteri of the bound texture: 0x1000 its width, 0x1001 its height. */
    public static int func_187411_c(int target, int level, int name) {
        return name == 0x1000 ? bound().getWidth(level) : name == 0x1001 ? bound().getHeight(level) : 0;
    }

    /** glGetTexImage of the bound texture, written from the buffer's position on (which stays). */
    public static void func_187433_a(int target, int level, int format, int type, java.nio.IntBuffer pixels) {
        // The format and type are ignored here, and ARGB ints are always copied, unlike
        // glGetTexImage, which converts to the format asked for.
        int[] data = bound().pixels;
        for (int i = 0; i < data.length; i++) pixels.put(pixels.position() + i, data[i]);
    }
}

// Stand-in for the game's GL state cache of the 1.16 generation, written for this project: attribute and
// matrix stacks, the active texture unit, uniform locations by program and name, and integer uniforms set.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class GlStateManager {
    public static int attributeDepth;
    public static int matrixDepth;
    public static int activeTexture = 0x84C0;
    private static final Map<String, Integer> LOCATIONS = new HashMap<>();
    public static final Map<Integer, Integer> UNIFORMS = new HashMap<>();

    /** Pushes the lighting attributes. */
    public static void func_227669_b_() {
        attributeDepth++;
    }

    /** Pushes the texture attributes. */
    public static void func_227630_a_() {
        attributeDepth++;
    }

    public static void func_227686_c_() {
        if (attributeDepth == 0) throw new IllegalStateException("attribute stack underflow");
        attributeDepth--;
    }

    public static void func_227626_N_() {
        matrixDepth++;
    }

    public static void func_227627_O_() {
        if (matrixDepth == 0) throw new IllegalStateException("matrix stack underflow");
        matrixDepth--;
    }

    public static int func_227680_b_(int program, CharSequence name) {
        return LOCATIONS.computeIfAbsent(program + ":" + name, key -> LOCATIONS.size());
    }

    public static void func_227718_f_(int location, int value) {
        UNIFORMS.put(location, value);
    }

    public static void func_227756_r_(int unit) {
        activeTexture = unit;
    }

    // the 1.16 state switches the replica wheel makes, kept in the order made; the shade model
    public static final java.util.List<String> switches = new java.util.ArrayList<>();
    public static int shadeModel = 0x1D01;

    public static void func_227605_A_() {
        switches.add("func_227605_A_");
    }

    public static void func_227621_I_() {
        switches.add("func_227621_I_");
    }

    public static void func_227740_m_() {
        switches.add("func_227740_m_");
    }

    public static void func_227619_H_() {
        switches.add("func_227619_H_");
    }

    public static void func_227762_u_(int mode) {
        shadeModel = mode;
    }
}

package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

/**
 * Drawing helpers of the gate chains.
 */
public class RenderGateChainEntity {
    /** Scales the pose by (x, y, z), or with inverse undoes that scale. */
    public static void scaleM(MatrixStack stack, float x, float y, float z, boolean inverse) {
        if (inverse) stack.func_227862_a_(1 / x, 1 / y, 1 / z);
        else stack.func_227862_a_(x, y, z);
    }
}

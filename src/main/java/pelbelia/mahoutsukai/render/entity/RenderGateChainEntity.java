package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;

import pelbelia.mahoutsukai.entity.GateChainEntity;
import pelbelia.mahoutsukai.render.RenderUtils;

/**
 * The gate chain: links along its heading (its yaw and pitch) from its position out to its length, in its
 * colour; each link is a short tube, and every other link is turned a quarter around the chain.
 */
public class RenderGateChainEntity extends EntityRenderer<GateChainEntity, net.minecraft.client.renderer.entity.state.EntityRenderState> {
    /** The length of one link along the chain. */
    public static final float LINK = 0.3f;

    public RenderGateChainEntity(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public void func_225623_a_(GateChainEntity entity, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buf, int packedLight) {
        float[] c = entity.getColor();
        int links = (int) Math.ceil(entity.getLength() / LINK);
        matrix.func_227860_a_();
        // the rings step along -y: that axis is turned onto the heading (yaw from +z toward +x, pitch upward, as shoot sets them)
        RenderUtils.rotateQ(entity.field_70177_z, 0, 1, 0, matrix);
        RenderUtils.rotateQ(-(90 + entity.field_70125_A), 1, 0, 0, matrix);
        for (int i = 0; i < links; i++) {
            RenderUtils.rotateQ(90, 0, 1, 0, matrix);
            scaleM(matrix, 1, 1, 0.5f, false);
            RenderUtils.renderRing(matrix, buf, 0, 90, 0.1f, LINK, 8, 240, 240, c[0], c[1], c[2], c[3], 0, RenderUtils.beam);
            scaleM(matrix, 1, 1, 0.5f, true);
            matrix.func_227861_a_(0, -LINK, 0);
        }
        matrix.func_227865_b_();
    }

    /** The chain reaches far past its empty box, so it is never culled. */
    @Override
    public boolean func_225626_a_(GateChainEntity entity, ClippingHelper camera, double camX, double camY, double camZ) {
        return true;
    }

    /** Scales the pose by (x, y, z), or with inverse undoes that scale. */
    public static void scaleM(MatrixStack stack, float x, float y, float z, boolean inverse) {
        if (inverse) stack.func_227862_a_(1 / x, 1 / y, 1 / z);
        else stack.func_227862_a_(x, y, z);
    }
}

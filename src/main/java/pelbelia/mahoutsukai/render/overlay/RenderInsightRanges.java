package pelbelia.mahoutsukai.render.overlay;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * The mystic eyes of insight show the ranges spells guard: a faint sphere and a line from its
 * middle to the spell's circle.
 */
public class RenderInsightRanges {
    private static final RenderType SPHERE = MahoujinRenderType.createSphereRenderType(RenderUtils.beam, 4);
    private static final RenderType LINES = MahoujinRenderType.createLinesRenderType(1.0, 4);

    public static boolean isVisible() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player != null && EffectUtil.hasBuff(mc.player, ModEffects.INSIGHT);
    }

    /** A sphere of the radius around mid, and a line from mid to mid + toCircle (in the pose's space). */
    public static void renderSphere(PoseStack matrix, Vec3 mid, double radius, Vec3 toCircle) {
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        matrix.pushPose();
        matrix.translate(mid.x, mid.y, mid.z);
        RenderUtils.renderSphere(matrix, buffers, (float) radius, 24, 240, 240, 0.6F, 0.9F, 1F, 0.15F, SPHERE);
        buffers.endBatch(SPHERE);
        Matrix4f pose = matrix.last().pose();
        VertexConsumer line = buffers.getBuffer(LINES);
        line.addVertex(pose, 0, 0, 0).setColor(0.6F, 0.9F, 1F, 0.8F).setNormal((float) toCircle.x, (float) toCircle.y, (float) toCircle.z);
        line.addVertex(pose, (float) toCircle.x, (float) toCircle.y, (float) toCircle.z).setColor(0.6F, 0.9F, 1F, 0.8F)
                .setNormal((float) toCircle.x, (float) toCircle.y, (float) toCircle.z);
        buffers.endBatch(LINES);
        matrix.popPose();
    }
}

package pelbelia.mahoutsukai.render.overlay;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * What the insight eyes show of the spells around: the ranges they reach, drawn as wire spheres.
 */
public class RenderInsightRanges {
    private static final int SEGMENTS = 32;
    private static final int COLOR = 0xB08EC4DE;

    /** The ranges are seen while the local player holds the insight eyes. */
    public static boolean isVisible() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player != null && EffectUtil.hasBuff(mc.player, ModEffects.INSIGHT);
    }

    /**
     * A sphere of the radius around center (three great circles), and a line from the center to
     * where it is reached from (center + toSource), in the pose's space.
     */
    public static void renderSphere(PoseStack matrix, Vec3 center, double radius, Vec3 toSource) {
        VertexConsumer lines = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(MahoujinRenderType.createLinesRenderType(1.0, 0));
        Matrix4f pose = matrix.last().pose();
        for (int axis = 0; axis < 3; axis++) {
            for (int i = 0; i < SEGMENTS; i++) {
                line(lines, pose, center.add(ring(axis, i, radius)), center.add(ring(axis, i + 1, radius)));
            }
        }
        line(lines, pose, center, center.add(toSource));
    }

    /** The i-th of SEGMENTS points on the circle of the radius about the axis (0 x, 1 y, 2 z). */
    private static Vec3 ring(int axis, int i, double radius) {
        double a = 2 * Math.PI * i / SEGMENTS, u = Math.cos(a) * radius, v = Math.sin(a) * radius;
        return axis == 0 ? new Vec3(0, u, v) : axis == 1 ? new Vec3(u, 0, v) : new Vec3(u, v, 0);
    }

    private static void line(VertexConsumer lines, Matrix4f pose, Vec3 a, Vec3 b) {
        lines.addVertex(pose, (float) a.x, (float) a.y, (float) a.z).setColor(COLOR);
        lines.addVertex(pose, (float) b.x, (float) b.y, (float) b.z).setColor(COLOR);
    }
}

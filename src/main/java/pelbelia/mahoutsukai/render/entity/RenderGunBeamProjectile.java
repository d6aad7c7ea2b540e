package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.floats.FloatArrayList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.entity.mahoujin.GunBeamProjectileEntity;
import pelbelia.mahoutsukai.render.DummyEntityRenderState;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;

public class RenderGunBeamProjectile extends EntityRenderer<GunBeamProjectileEntity, DummyEntityRenderState> {

    private final static RenderType BULLET_TYPE = MahoujinRenderType.wrapCullLayer(
            MahoujinRenderType.createSphereRenderType(RenderUtils.beam, 0));

    public RenderGunBeamProjectile(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public DummyEntityRenderState createRenderState() {
        return new DummyEntityRenderState();
    }

    @Override
    public void submit(DummyEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    public static void renderGunBeams(List<GunBeamProjectileEntity> bullets, Vec3 camera, PoseStack matrix, float partialTicks) {
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer vertices = buffers.getBuffer(BULLET_TYPE);
        for (GunBeamProjectileEntity bullet : bullets) {
            // Positions are interpolated and made camera-relative before drawing.
            Vec3 pos = bullet.getPosition(partialTicks).subtract(camera);
            renderGunBeam(bullet, pos.x, pos.y, pos.z, matrix, vertices);
        }
        // All beams go into one buffer, and this flush draws them together.
        endGunBeamBatch(buffers);
    }

    /**
     * Renders one beam as an inner and an outer layer, each made of a cylinder with caps at both ends.
     */
    private static void renderGunBeam(
            GunBeamProjectileEntity entity,
            double x,
            double y,
            double z,
            PoseStack matrix,
            VertexConsumer caps) {


        // Needs at least eight entries: the outer colour first, then the inner one.
        float[] colors = entity.getColors();
        float r = colors[0];
        float g = colors[1];
        float b = colors[2];
        float a = colors[3];

        float r2 = colors[4];
        float g2 = colors[5];
        float b2 = colors[6];
        float a2 = colors[7];


        float radius = entity.getRadius();
        float length = entity.getLength();

        matrix.pushPose();
        matrix.translate(x, y, z);
        RenderUtils.rotateQ(entity.getRotationYaw(), 0, 1, 0, matrix);
        RenderUtils.rotateQ(entity.getRotationPitch(), 1, 0, 0, matrix);


        float innerRadius = radius - 0.02f;
        // Short beams get round caps; longer ones get caps drawn out along y. For example, length
        // 2 gives stretch 16, and length 0.5 gives 4·0.25 = 1, raised to the minimum of 4.
        float stretch = length < 0.1f ? 1 : Math.max(4, 4 * length * length);
        // The inner layer is emitted before the outer one, so the outer layer lands on top of it.
        drawCaps(matrix, caps, INNER_CAP, innerRadius, length, stretch, r2, g2, b2, a2);
        // With zero length only the caps are drawn, and with stretch 1 they close into a sphere.
        if (length != 0) {
            drawCylinder(matrix, caps, Math.max(0F, innerRadius), length, r2, g2, b2, a2);
            drawCylinder(matrix, caps, radius, length, r, g, b, a);
        }
        drawCaps(matrix, caps, OUTER_CAP, radius, length, stretch, r, g, b, a);
        matrix.popPose();
    }


    /**
     * Creates a mesh in the shape of a sphere sector that is parallel to the y axis.
     *
     * @param gradation gradation of the sphere to used to bake the mesh
     * @param coverage  how much of a full sphere the mesh should use
     * @return an array of tightly packed floats: [x1, y1, z1, x2, y2, z2, ...]
     */
    private static float[] bakeCap(int gradation, float coverage) {
        FloatArrayList vertices = new FloatArrayList();
        float pi = 3.141592F;
        float step = pi / (float) gradation;
        for (float alpha = 0; alpha < pi; alpha += step) {
            // The 2.01 bound lets the closing column near 2π·coverage still be reached despite
            // float rounding in beta. Coverage 0.5 gives a half turn, a hemisphere.
            for (float beta = 0; beta < 2.01 * pi * coverage; beta += step) {
                appendPoint(vertices, alpha, beta);
                // The first column is emitted three times, which breaks the strip from whatever
                // came before this row.
                if (beta == 0) {
                    appendPoint(vertices, alpha, beta);
                    appendPoint(vertices, alpha, beta);
                }
                appendPoint(vertices, alpha + step, beta);
            }
            int last = vertices.size() - 3;
            // Repeats the row's last point twice, so the next row starts with degenerate triangles
            // and can share the same strip.
            for (int i = 0; i < 6; i++) {//repeat the last point twice to break the strip
                vertices.add(vertices.getFloat(last + i % 3));
            }
        }
        return vertices.toFloatArray();
    }

    private static void appendPoint(FloatArrayList out, float alpha, float beta) {
        // Spherical coordinates. With beta within [0, π] the y value stays non-negative, so the
        // cap bulges toward +y.
        out.add((float) (Math.cos(beta) * Math.sin(alpha)));
        out.add((float) (Math.sin(beta) * Math.sin(alpha)));
        out.add((float) (Math.cos(alpha)));
    }

    /**
     * baked inner cap covering 52% of a full sphere
     */
    private static final float[] INNER_CAP = bakeCap(8, 0.52f);

    /**
     * baked outer cap covering 50% of a full sphere
     */
    private static final float[] OUTER_CAP = bakeCap(16, 0.50f);

    private static final int SIDES = 16;

    /**
     * Draw the given cap mesh at both ends of the beam
     *
     * @param cap mesh array from {@link #bakeCap(int, float)}
     */
    private static void drawCaps(PoseStack matrix, VertexConsumer out, float[] cap, float radius, float length, float stretch, float r, float g, float b, float a) {
        Matrix4f mat = matrix.last().pose();
        for (int side = 1; side >= -1; side -= 2) {
            // side -1 negates both y and z. That is a 180° turn about x, so the back cap keeps the
            // same winding under culling.
            float sy = side * radius * stretch;
            float sz = side * radius;
            float yOffset = side == 1 ? 0 : -length;
            for (int i = 0; i < cap.length; i += 3) {
                out.addVertex(mat, radius * cap[i], yOffset + sy * cap[i + 1], sz * cap[i + 2]).setColor(r, g, b, a).setUv(0, 1).setUv2(240, 240);
            }
        }
    }

    /**
     * array describing a rim of a cylinder
     */
    private static final float[] RIM = bakeRim();
    static private float[] bakeRim(){
        // Holds SIDES + 1 points; the last point repeats angle 2π so the cylinder closes.
        var rim = new float[2 * (SIDES +1)];
        for (int i = 0; i <= SIDES; i++) {
            double angle = i * 2 * Math.PI / SIDES;
            rim[2*i] = (float) -Math.sin(angle);
            rim[2*i + 1] = (float) Math.cos(angle);
        }
        return rim;
    }

    /**
     * draw a cylinder, respects alpha channel
     * @param radius -> current radius
     * @param length -> current beam length
     */
    private static void drawCylinder(PoseStack matrix, VertexConsumer out, float radius, float length, float r, float g, float b, float a){
        Matrix4f mat = matrix.last().pose();
        for (int i = 0; i <= SIDES; i++) {
            float x = radius * RIM[2*i];
            float z = radius * RIM[2*i + 1];
            // Doubling the first and last vertex lets every beam share one buffer.
            if (i == 0) {
                //repeat the first vertex to separate this strip from the previous geometry
                out.addVertex(mat, x, 0, z).setColor(r, g, b, a).setUv(0, 0).setUv2(240, 240);
            }
            // v runs from 0 at the entity end to 1 at -length. The lightmap is 240, 240, full
            // bright.
            out.addVertex(mat, x, 0, z).setColor(r, g, b, a).setUv(0, 0).setUv2(240, 240);
            out.addVertex(mat, x, -length, z).setColor(r, g, b, a).setUv(0, 1).setUv2(240, 240);
            if (i == SIDES) {
                //repeat the last vertex to separate this strip from the following geometry
                out.addVertex(mat, x, -length, z).setColor(r, g, b, a).setUv(0, 1).setUv2(240, 240);
            }
        }
    }

    public static void endGunBeamBatch(MultiBufferSource.BufferSource buf) {
        buf.endBatch(BULLET_TYPE);
    }
}

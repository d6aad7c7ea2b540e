package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.neoforged.fml.ModList;

/**
 * Drawing helpers and textures shared by the mod's renderers.
 */
public class RenderUtils {
    /** The built-in casting circle, also the fallback of downloaded circle images. */
    public static final ResourceLocation mahoujin = new ResourceLocation("mahoutsukai", "textures/block/mahoujin_casting.png");
    /** The built-in rune strip, also the fallback of downloaded rune images. */
    public static final ResourceLocation runes = new ResourceLocation("mahoutsukai", "textures/block/runes.png");
    /** Plain white, tinted by the vertex colours of beams and bolts. */
    public static final ResourceLocation beam = new ResourceLocation("mahoutsukai", "textures/block/white.png");
    /** Counts rune rings drawn, so rings of one frame get render types of their own. */
    public static int rune_index = 0;

    public static void bindTexture(ResourceLocation texture) {
        Minecraft.getInstance().getTextureManager().func_110577_a(texture);
    }

    /** Moves the fixed-function matrix (1.16 drawing). */
    public static void translateBasic(double x, double y, double z) {
        org.lwjgl.opengl.GL11.glTranslated(x, y, z);
    }

    /** The unit look vector of a pitch and yaw in degrees. */
    public static Vector3d vecFromPitchYaw(float pitch, float yaw) {
        return Vector3d.func_189986_a(pitch, yaw);
    }

    /**
     * True when a shader mod (Iris, or its port Oculus) is loaded: while one of its packs is in
     * use, the mod's own shaders stay off.
     */
    public static boolean turnOffMahouShaders() {
        return ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus");
    }

    /** Rotates the pose by deg degrees about the axis (x, y, z). */
    public static void rotateQ(float deg, float x, float y, float z, PoseStack stack) {
        stack.mulPose(new org.joml.Quaternionf().rotationAxis((float) Math.toRadians(deg), x, y, z));
    }

    /**
     * Turns a quad lying in the XZ plane to face the camera entity, then spins it by rotation
     * degrees about its normal.
     */
    public static void billboard(PoseStack stack, float rotation, float partialTicks) {
        Entity camera = Minecraft.getInstance().getCameraEntity();
        if (camera != null) {
            rotateQ(360.0F - (camera.yRotO + (camera.getYRot() - camera.yRotO) * partialTicks), 0, 1, 0, stack);
            rotateQ(camera.xRotO + (camera.getXRot() - camera.xRotO) * partialTicks + 90.0F, 1, 0, 0, stack);
        }
        rotateQ(rotation, 0, 1, 0, stack);
    }

    /** A ring continuing the strip of the caller's batch. */
    public static void renderRing(PoseStack stack, MultiBufferSource buffers, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, RenderType type) {
        renderRing(stack, buffers, cy, flatness, radius, height, segments, lu, lv, r, g, b, a, type, false);
    }

    /**
     * A band around the Y axis from radius at height cy outwards and down, tilted by flatness degrees
     * (90 makes it a wall of the given height), as a triangle strip whose texture repeats three times
     * around. With separate the ring is cut off from the strip before and after it by repeated
     * vertices. The caller ends the batch.
     */
    public static void renderRing(PoseStack stack, MultiBufferSource buffers, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, RenderType type, boolean separate) {
        emitRing(stack.last().pose(), buffers.getBuffer(type), cy, flatness, radius, height, segments, lu, lv, r, g, b, a, separate, 1);
    }

    /** A rune ring (see the newest form) on the rune type with this index, which it returns. */
    public static net.minecraft.client.renderer.RenderType renderRing(PoseStack stack, MultiBufferSource buffers, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, int index) {
        return renderRing(stack, buffers, cy, flatness, radius, height, segments, lu, lv, r, g, b, a, index, runes);
    }

    public static net.minecraft.client.renderer.RenderType renderRing(PoseStack stack, MultiBufferSource buffers, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, int index, ResourceLocation texture) {
        net.minecraft.client.renderer.RenderType type = MahoujinRenderType.createRunesRenderType(texture, index);
        renderRing(stack, buffers, cy, flatness, radius, height, segments, lu, lv, r, g, b, a, type);
        return type;
    }

    /** A sphere for the caller's batch (see the full form). */
    public static void renderSphere(PoseStack stack, MultiBufferSource buffers, float radius, int segments, int lu, int lv,
            float r, float g, float b, float a, RenderType type) {
        renderSphere(stack, buffers, radius, segments, lu, lv, r, g, b, a, type, 1f, false);
    }

    /**
     * A UV sphere of the given radius, squashed along Y by yScale, as triangle strips of latitude
     * bands cut apart by repeated vertices, so several spheres share a batch. The caller ends the
     * batch.
     */
    public static void renderSphere(PoseStack stack, MultiBufferSource buffers, float radius, int segments, int lu, int lv,
            float r, float g, float b, float a, RenderType type, float yScale, boolean separate) {
        VertexConsumer out = buffers.getBuffer(type);
        Matrix4f pose = stack.last().pose();
        for (int band = 0; band < segments; band++) {
            for (int i = 0; i <= segments; i++) {
                double lon = 2 * Math.PI * i / segments;
                for (int k = 0; k < 2; k++) {
                    double lat = Math.PI * (band + k) / segments;
                    float x = (float) (radius * Math.sin(lat) * Math.cos(lon));
                    float y = (float) (radius * Math.cos(lat) * yScale);
                    float z = (float) (radius * Math.sin(lat) * Math.sin(lon));
                    float u = (float) i / segments, v = (float) (band + k) / segments;
                    int copies = (i == 0 && k == 0) || (i == segments && k == 1) ? 2 : 1;
                    for (int c = 0; c < copies; c++) out.addVertex(pose, x, y, z).setColor(r, g, b, a).setUv(u, v).setUv2(lu, lv);
                }
            }
        }
    }

    /** A rune ring (see the newest form) that shows only its front faces; returns its type for the caller to flush. */
    public static net.minecraft.client.renderer.RenderType renderRingCull(PoseStack stack, MultiBufferSource buffers, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, int index) {
        net.minecraft.client.renderer.RenderType type = new CullWrappedRenderLayer(MahoujinRenderType.createRunesRenderType(runes, index));
        renderRing(stack, buffers, cy, flatness, radius, height, segments, lu, lv, r, g, b, a, type);
        return type;
    }

    // the staff's orb
    /** A sphere on the beam texture's sphere type (full form above). */
    public static void renderSphere(PoseStack stack, MultiBufferSource buffers, float radius, int segments, int lu, int lv, float r, float g, float b, float a) {
        renderSphere(stack, buffers, radius, segments, lu, lv, r, g, b, a, MahoujinRenderType.createSphereRenderType(beam, 0));
    }

    // the 1.16 item renderers' guard, rune type index and spiral
    /** Whether an item renderer draws the stack: only a stack that holds something. */
    public static boolean shouldRender(net.minecraft.item.ItemStack stack) {
        return stack != null && !stack.isEmpty();
    }

    /** The next rune index, so each rune band drawn gets a render type of its own. */
    public static int getRuneIndex() {
        return rune_index++;
    }

    /**
     * A rune band winding once around the Y axis: like renderRing, but each of its segments steps dy
     * along Y and dr outwards, and the texture is shifted by texOffset around the band. The caller ends the batch.
     */
    public static void renderSpiral(PoseStack stack, MultiBufferSource buffers, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, RenderType type, float dy, float dr, float texOffset) {
        VertexConsumer out = buffers.getBuffer(type);
        Matrix4f pose = stack.last().pose();
        double q = height * Math.sin(Math.toRadians(flatness));
        double c = height * Math.cos(Math.toRadians(flatness));
        for (int i = 0; i <= segments; i++) {
            double t = 2 * Math.PI * i / segments;
            float sin = (float) Math.sin(t), cos = (float) Math.cos(t);
            float y = (float) (cy + dy * i), rad = radius + dr * i, p = (float) (rad + c);
            float u = (3f * i / segments + texOffset) % 1f;
            out.addVertex(pose, -rad * sin, y, rad * cos).setColor(r, g, b, a).setUv(u, 0).setUv2(lu, lv);
            out.addVertex(pose, -p * sin, (float) (y - q), p * cos).setColor(r, g, b, a).setUv(u, 1).setUv2(lu, lv);
        }
    }

    // the Rho Aias rune rings
    /**
     * A rune ring as renderRing draws it, into the given pose and consumer, of which only the first
     * reveal share of the segments is drawn (1 draws it whole).
     */
    public static void emitRing(Matrix4f pose, VertexConsumer out, double cy, float flatness, float radius, float height,
            int segments, int lu, int lv, float r, float g, float b, float a, boolean separate, double reveal) {
        double q = height * Math.sin(Math.toRadians(flatness));
        double p = radius + height * Math.cos(Math.toRadians(flatness));
        int last = (int) Math.ceil(segments * Math.max(0, Math.min(1, reveal)));
        float du = 3f / (segments + 1);
        float u = 0;
        for (int i = 0; i <= last; i++) {
            double t = 2 * Math.PI * i / segments;
            float sin = (float) Math.sin(t), cos = (float) Math.cos(t);
            u += du;
            if (u >= 1) {
                u = du;
                double pt = 2 * Math.PI * (i - 1) / segments;
                float ps = (float) Math.sin(pt), pc = (float) Math.cos(pt);
                out.addVertex(pose, -radius * ps, (float) cy, radius * pc).setColor(r, g, b, a).setUv(0, 0).setUv2(lu, lv);
                out.addVertex(pose, (float) -p * ps, (float) (cy - q), (float) p * pc).setColor(r, g, b, a).setUv(0, 1).setUv2(lu, lv);
            }
            if (separate && i == 0) out.addVertex(pose, -radius * sin, (float) cy, radius * cos).setColor(r, g, b, a).setUv(u, 0).setUv2(lu, lv);
            out.addVertex(pose, -radius * sin, (float) cy, radius * cos).setColor(r, g, b, a).setUv(u, 0).setUv2(lu, lv);
            out.addVertex(pose, (float) -p * sin, (float) (cy - q), (float) p * cos).setColor(r, g, b, a).setUv(u, 1).setUv2(lu, lv);
            if (separate && i == last) out.addVertex(pose, (float) -p * sin, (float) (cy - q), (float) p * cos).setColor(r, g, b, a).setUv(u, 1).setUv2(lu, lv);
        }
    }

    // the rune ring of the 1.12 drawing, a quad strip into the buffer; where the texture wraps the
    // strip goes on from the last pair at u 0
    public static void renderRing(double cy, float flatness, float radius, float height, int segments,
            net.minecraft.client.renderer.BufferBuilder buf, int lu, int lv, float r, float g, float b, float a) {
        double q = height * Math.sin(Math.toRadians(flatness));
        double p = radius + height * Math.cos(Math.toRadians(flatness));
        double du = 3.0 / (segments + 1), u = 0, sin = 0, cos = 1;
        buf.func_181668_a(8, net.minecraft.client.renderer.vertex.DefaultVertexFormats.field_181711_k);
        for (int i = 0; i <= segments; i++) {
            u += du;
            if (u >= 1) {
                u = du;
                ringPair(buf, cy, radius, p, q, sin, cos, 0, lu, lv, r, g, b, a);
            }
            sin = Math.sin(2 * Math.PI * i / segments);
            cos = Math.cos(2 * Math.PI * i / segments);
            ringPair(buf, cy, radius, p, q, sin, cos, u, lu, lv, r, g, b, a);
        }
    }

    private static void ringPair(net.minecraft.client.renderer.BufferBuilder buf, double cy, double radius, double p, double q,
            double sin, double cos, double u, int lu, int lv, float r, float g, float b, float a) {
        buf.func_181662_b(-radius * sin, cy, radius * cos).func_187315_a(u, 0).func_187314_a(lu, lv).func_181666_a(r, g, b, a).func_181675_d();
        buf.func_181662_b(-p * sin, cy - q, p * cos).func_187315_a(u, 1).func_187314_a(lu, lv).func_181666_a(r, g, b, a).func_181675_d();
    }
}

/*
 * Draws the spatial-disorientation magic circle for every such entity near a reference entity,
 * relative to the camera. spatialRender finds the entities and hands each camera-relative position
 * to renderSpatial, which scales and rotates the pose and calls renderAll. renderAll draws either
 * the SpellCircleRenderer circle or a fallback textured quad. Once the reveal value is positive,
 * it also draws the tilted rune rings through drawRunePass and drawRuneArc. The rings are drawn
 * twice, once plainly and once inside CircleGlow.capture with a glow render type, and both passes
 * read the unit-circle tables filled once by the static block.
 */
package pelbelia.mahoutsukai.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.entity.mahoujin.SpatialDisorientationMahoujinEntity;
import pelbelia.mahoutsukai.proxy.ClientProxy;
import pelbelia.mahoutsukai.render.DummyEntityRenderState;
import pelbelia.mahoutsukai.render.MahoujinRenderType;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.circle.CircleGlow;
import pelbelia.mahoutsukai.render.circle.SpellCircleRenderer;

public class RenderSpatialDisorientationMahoujinEntity extends EntityRenderer<SpatialDisorientationMahoujinEntity, DummyEntityRenderState> {
    /**
     * One slot whose progress comes from the entity's draw ticks; when render returns false,
     * renderAll draws a plain quad instead.
     */
    private static final SpellCircleRenderer CIRCLES = new SpellCircleRenderer(1,
            slot -> new SpellCircleRenderer.Slot(0,
                    entity -> ((SpatialDisorientationMahoujinEntity) entity).getDrawTicks(), 1));
    /**
     * SEGMENTS is three times SEGMENTS_PER_REPEAT, so the rune texture repeats exactly three times
     * around a full ring and strip boundaries fall on table entries 0, 43 and 86.
     */
    private static final int SEGMENTS_PER_REPEAT = 43;
    private static final int SEGMENTS = 129;
    /**
     * Unit-circle directions at SEGMENTS even steps, starting at x 0, z 1 for i = 0; x follows
     * -sin, so it turns negative first as the index grows.
     */
    private static final float[] RING_X = new float[SEGMENTS];
    private static final float[] RING_Z = new float[SEGMENTS];

    private static final Identifier mahoujin = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/block/mahoujin_casting.png");
    private static final String BUILTIN_TEXT_SCOPE = "spatial_disorientation_mahoujin_builtin_text";
    static {
        for (int i = 0; i < SEGMENTS; i++) {
            double theta = 2 * Math.PI * i / (float) SEGMENTS;
            RING_X[i] = (float) -Math.sin(theta);
            RING_Z[i] = (float) Math.cos(theta);
        }
    }

    /**
     * One band of runes: y is its height, tilt in degrees turns the band from lying flat outward
     * (0) to hanging straight down (90), and radius is its inner edge.
     */
    private record RuneRing(double y, float tilt, float radius) { }

    /**
     * Fifteen bands: paired rings at four heights below the circle, then single rings that rise
     * and shrink up to y 2.4.
     */
    private static final RuneRing[] RINGS = {
            new RuneRing(-1.5, 0.0F, 0.8F),
            new RuneRing(-1.5, 0.0F, 1.6F),
            new RuneRing(-1.2, 20.0F, 0.6F),
            new RuneRing(-1.2, 20.0F, 1.2F),
            new RuneRing(-0.9, 40.0F, 0.4F),
            new RuneRing(-0.9, 40.0F, 0.8F),
            new RuneRing(-0.6, 60.0F, 0.2F),
            new RuneRing(-0.6, 60.0F, 0.4F),
            new RuneRing(0.0, 0.0F, 0.7F),
            new RuneRing(0.3, 20.0F, 0.55F),
            new RuneRing(0.6, 40.0F, 0.4F),
            new RuneRing(0.9, 60.0F, 0.25F),
            new RuneRing(1.3, 75.0F, 0.1F),
            new RuneRing(1.8, 85.0F, 0.05F),
            new RuneRing(2.4, 90.0F, 0.03F)
    };
    public RenderSpatialDisorientationMahoujinEntity(EntityRendererProvider.Context renderManager) {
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


    /**
     * Expects x, y, z already relative to the camera. The circle size scales all three axes before
     * the three rotations, and the push/pop pair keeps all of it out of the caller's pose; drawing
     * goes to the client's shared buffer source.
     */
    public static void renderSpatial(SpatialDisorientationMahoujinEntity entity, double x, double y, double z, PoseStack matrixStack, float partialTicks) {
        matrixStack.pushPose();
        float f = ((SpatialDisorientationMahoujinEntity) entity).getCircleSize();
        float yaw = entity.renderYaw(partialTicks);
        float roll = entity.renderRoll(partialTicks);
        float pitch = entity.renderPitch(partialTicks);
        matrixStack.translate(x, y, z);
        matrixStack.scale(f, f, f);
        RenderUtils.rotateQ(roll,0, 1, 0, matrixStack);
        RenderUtils.rotateQ(pitch,1, 0, 0, matrixStack);
        RenderUtils.rotateQ(yaw,0, 1, 0, matrixStack);
        MultiBufferSource.BufferSource buf = Minecraft.getInstance().renderBuffers().bufferSource();
        renderAll(entity, matrixStack, buf, partialTicks);
        matrixStack.popPose();
    }

    public static void renderAll(SpatialDisorientationMahoujinEntity entity, PoseStack matrixStack, MultiBufferSource.BufferSource buffer, float partialTicks) {
        RenderType type = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createBuiltInTextMahoujinRenderType(
                BUILTIN_TEXT_SCOPE, mahoujin, 0, true));
        float[] colors = entity.getColors();
        float red = colors[0], green = colors[1], blue = colors[2], alpha = colors[3];
        // When CIRCLES does not draw, a flat unit quad centred on the origin in the XZ plane is
        // drawn instead. It carries the whole casting texture at full-bright light 240, 240 and is
        // flushed at once.
        if (!CIRCLES.render(entity, 0, matrixStack, partialTicks,
                red, green, blue, alpha)) {
            VertexConsumer bb = buffer.getBuffer(type);
            Matrix4f pose = matrixStack.last().pose();
            bb.addVertex(pose, -0.5f, 0, -0.5f).setColor(red, green, blue, alpha).setUv(0.0f, 0.0f).setUv2(240, 240);
            bb.addVertex(pose, -0.5f, 0, 0.5f).setColor(red, green, blue, alpha).setUv(0.0f, 1.0f).setUv2(240, 240);
            bb.addVertex(pose, 0.5f, 0, 0.5f).setColor(red, green, blue, alpha).setUv(1.0f, 1.0f).setUv2(240, 240);
            bb.addVertex(pose, 0.5f, 0, -0.5f).setColor(red, green, blue, alpha).setUv(1.0f, 0.0f).setUv2(240, 240);
            buffer.endBatch(type);
        }
        double reveal = CIRCLES.reveal(entity, partialTicks, 0.0, entity.getDrawTicks());
        // The rings are skipped while reveal is 0 or the colour is fully transparent.
        if (reveal > 0 && alpha > 0) {
            RenderType rt = MahoujinRenderType.wrapCullLayer(MahoujinRenderType.createScopedRunesRenderType(
                    "spatial_rings", RenderUtils.runes, 0));
            double spin = entity.renderYaw(partialTicks) / 360.0;
            // While revealing, the arc starts at the fractional turn of the yaw: yaw 450 gives
            // spin 1.25 and rotation 0.25, so the arc begins a quarter of the way round. Once
            // reveal reaches 1, every ring starts at 0.
            double rotation = reveal >= 1 ? 0 : spin - Math.floor(spin);
            drawRunePass(matrixStack, buffer, rt, colors, rotation, reveal);
            // The same ring geometry is drawn a second time inside CircleGlow.capture, using a
            // glow render type built on rt.
            CircleGlow.capture(() -> drawRunePass(matrixStack, buffer,
                    MahoujinRenderType.createRuneGlowRenderType(
                            rt, RenderUtils.runes, true), colors, rotation, reveal));
        }
    }

    private static void drawRunePass(PoseStack matrixStack, MultiBufferSource.BufferSource buffer,
                                     RenderType rt, float[] colors, double rotation, double reveal) {
        VertexConsumer bb = buffer.getBuffer(rt);
        for (int i = 0; i < RINGS.length; i++) {
            RuneRing ring = RINGS[i];
            matrixStack.pushPose();
            // Each ring turns by i * 168 mod 360 about Y, giving 0, 168, 336, 144 and so on, so
            // the arc start differs from ring to ring.
            RenderUtils.rotateQ(i * 168 % 360, 0, 1, 0, matrixStack);
            drawRuneArc(matrixStack.last().pose(), bb, ring, colors, rotation, reveal);
            matrixStack.popPose();
        }
        // A single flush after the loop, because every ring writes into the one buffer.
        buffer.endBatch(rt);
    }

    private static void drawRuneArc(Matrix4f pose, VertexConsumer bb,
                                    RuneRing ring, float[] c, double rotation, double reveal) {
        // Start and end are in segment units. End can pass SEGMENTS, for example rotation 0.9 and
        // reveal 1 give 116.1 to 245.1, and the indices below wrap with % SEGMENTS.
        double start = rotation * SEGMENTS;
        double end = start + Math.min(1, reveal) * SEGMENTS;
        double angle = Math.toRadians(ring.tilt);
        // The band runs 0.125 outward from the inner edge along the tilt. Tilt 0 gives r1 = radius
        // + 0.125 at the same height; tilt 90 gives r1 about equal to radius and y2 = y - 0.125.
        float r1 = ring.radius + (float) (0.125 * Math.cos(angle));
        float y1 = (float) ring.y;
        float y2 = y1 - (float) (0.125 * Math.sin(angle));
        // Splits the arc into strips that each stay inside one texture repeat. Start 32.25 and end
        // 96.75 give strips 32.25..43, 43..86 and 86..96.75, and u starts at 0.75 in the first.
        while (start < end) {
            int repeat = (int) start / SEGMENTS_PER_REPEAT * SEGMENTS_PER_REPEAT;
            double stop = Math.min(end, repeat + SEGMENTS_PER_REPEAT);
            // Steps through each whole segment index from a possibly fractional start. The last
            // step is clamped to stop, so the loop always lands exactly on stop and breaks there.
            for (double fraction = start; ; fraction = Math.min(stop, Math.floor(fraction) + 1)) {
                int i = (int) fraction % SEGMENTS;
                int next = (i + 1) % SEGMENTS;
                float t = (float) (fraction - Math.floor(fraction));
                // A fractional position interpolates linearly between adjacent table entries; next
                // wraps index 128 to 0, which closes the ring.
                float xDir = RING_X[i] + t * (RING_X[next] - RING_X[i]);
                float zDir = RING_Z[i] + t * (RING_Z[next] - RING_Z[i]);
                // u runs from 0 to 1 across one repeat of 43 segments.
                float u = (float) ((fraction - repeat) / SEGMENTS_PER_REPEAT);
                boolean first = fraction == start;
                // Repeated edge vertices form degenerate joins between strips.
                int vertices = first ? 3 : 1;
                // The first position of a strip emits its inner vertex three times, and each later
                // position emits it once; the outer vertex follows either way.
                for (int j = 0; j < vertices; j++) {
                    bb.addVertex(pose, xDir * ring.radius, y1, zDir * ring.radius)
                            .setColor(c[0], c[1], c[2], c[3]).setUv(u, 0).setUv2(240, 240);
                }
                bb.addVertex(pose, xDir * r1, y2, zDir * r1)
                        .setColor(c[0], c[1], c[2], c[3]).setUv(u, 1).setUv2(240, 240);
                // At the strip end the outer vertex is repeated twice more, ahead of the next
                // strip's tripled start.
                if (fraction == stop) {
                    bb.addVertex(pose, xDir * r1, y2, zDir * r1)
                            .setColor(c[0], c[1], c[2], c[3]).setUv(u, 1).setUv2(240, 240);
                    bb.addVertex(pose, xDir * r1, y2, zDir * r1)
                            .setColor(c[0], c[1], c[2], c[3]).setUv(u, 1).setUv2(240, 240);
                    break;
                }
            }
            start = stop;
        }
    }

    public static void spatialRender(Entity entity, PoseStack p, float partialTicks){
        Vec3 cameraPos = Minecraft.getInstance().gameRenderer.getMainCamera().position();
        // The camera position is subtracted from each circle's interpolated position below, giving
        // the camera-relative coordinates that renderSpatial expects.
        double viewX = cameraPos.x(),viewY = cameraPos.y(), viewZ = cameraPos.z();
        HashSet<Entity> mahoujins = ClientProxy.getAllEntities(Minecraft.getInstance().level);
        // Does nothing when the client proxy returns null or an empty set.
        if(mahoujins == null || !(mahoujins.size() >0)){
            return;
        }
        Iterator<Entity> mIt = mahoujins.iterator();
        Entity m;
        while(mIt.hasNext()){
            m = mIt.next();
            // Only circles within 128 blocks of the given entity are drawn, since 16384 is 128
            // squared.
            if(m instanceof SpatialDisorientationMahoujinEntity && m.distanceToSqr(entity) < 16384.0D) {
                Vec3 pos = ((SpatialDisorientationMahoujinEntity)m).renderPosition(partialTicks);
                renderSpatial((SpatialDisorientationMahoujinEntity)m,
                        pos.x - viewX,
                        pos.y - viewY,
                        pos.z - viewZ,
                        p, partialTicks);
            }
        }
    }
}

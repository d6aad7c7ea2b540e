/*
 * Emits a projector's geometry through a RenderBufferWrapper. doProjectorRender stacks the
 * placement and spin rotations on the pose stack, then submits textured quads for the circle and a
 * 128-quad band for the rune ring, ending each as its own batch. Render types come from one shared
 * pipeline, built once per texture and kept in TYPES. Textures are picked by index from the lists
 * in ClientImageDownloadUtil, falling back to RenderUtils' built-in images.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import pelbelia.mahoutsukai.render.circle.ProjectorCircleRenderer;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;
import pelbelia.mahoutsukai.util.ClientImageDownloadUtil;

/**
 * Draws one projector: a circle of diameter csize (the animated design when it has one, else the
 * chosen image, one GIF frame or with gif_layer the frames before gif_frame stacked) and a rune ring
 * of radius 0.625 * csize. A block's projection is centred on the block and its rotations are stored
 * one tick ahead; an enchantment's turn with the age instead.
 */
public class ProjectorRenderer {
    /**
     * Each quad of the ring spans 2π/128 radians, about 2.8 degrees.
     */
    private static final int RING_SEGMENTS = 128;
    /** Translucent, depth tested but not written, both sides shown, full bright. */
    public static final RenderPipeline PIPELINE = RenderPipelines.TEXT.toBuilder()
            .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/projector"))
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS)
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .build();
    /**
     * One render type per texture id, created on first use; entries are never removed.
     */
    private static final Map<Identifier, RenderType> TYPES = new HashMap<>();

    private static RenderType type(Identifier texture) {
        // The type samples its texture as Sampler0 with the lightmap on. The texture id is part of
        // the name, so types for different textures stay distinct.
        return TYPES.computeIfAbsent(texture, t -> RenderType.create("mahou_projector_" + t,
                RenderSetup.builder(PIPELINE).bufferSize(65_536).withTexture("Sampler0", t).useLightmap().createRenderSetup()));
    }

    public static void doProjectorRender(boolean enchant, ProjectorValues v, PoseStack poses, RenderBufferWrapper buffer,
            float partialTicks, float yaw, float roll, float pitch, double age) {
        // With no values nothing is pushed or drawn.
        if (v == null) return;
        // back is the time that every speed is multiplied by. For an enchantment it is the whole
        // age, so angles grow with it. For a block it is partialTicks - 1, because the stored
        // angles are already a tick ahead: at partialTicks 0.25, a speed of 4 degrees a tick takes
        // 3 degrees off.
        float back = enchant ? (float) age : partialTicks - 1;
        poses.pushPose();
        // Order matters. The outer yaw, roll and pitch place the whole projection; a block then
        // moves to its centre. The orbit, offset, pre-tilt, tilt and spin follow, each inside the
        // frame set by the ones before.
        poses.mulPose(Axis.YP.rotationDegrees(yaw));
        poses.mulPose(Axis.ZP.rotationDegrees(roll));
        poses.mulPose(Axis.XP.rotationDegrees(pitch));
        if (!enchant) poses.translate(0.5f, 0, 0.5f);
        poses.mulPose(Axis.YP.rotationDegrees(v.corbit + v.corbitspeed * back));
        poses.translate(v.cx, v.cy, v.cz);
        poses.mulPose(Axis.YP.rotationDegrees(v.cpreyaw));
        poses.mulPose(Axis.XP.rotationDegrees(v.cprepitch));
        poses.mulPose(Axis.YP.rotationDegrees(v.cyaw + v.cyawspeed * back));
        poses.mulPose(Axis.XP.rotationDegrees(v.cpitch + v.cpitspeed * back));
        poses.mulPose(Axis.YP.rotationDegrees(v.rotationoffset + v.crotation + v.cspeed * back));
        // ARGB with alpha in the top byte; the channels are not masked, so each must already be
        // 0-255.
        int color = v.ca << 24 | v.cr << 16 | v.cg << 8 | v.cb;
        // The image is drawn only when the animated circle renderer's submit returns false.
        if (v.showCircle && !ProjectorCircleRenderer.submit(v, age, poses, buffer)) {
            Identifier image = texture(ClientImageDownloadUtil.lst, v.image, RenderUtils.mahoujin);
            GifInfo gif = ClientImageDownloadUtil.gifmap.get(image);
            // A non-GIF counts as one frame, and a count below 1 is raised to 1 so the modulo and
            // the v ranges stay valid.
            int frames = gif == null ? 1 : Math.max(1, gif.framecount);
            // floorMod wraps gif_frame even when negative: frame 7 of 5 gives 2, and -1 gives 4.
            int frame = Math.floorMod((int) v.gif_frame, frames);
            // With gif_layer on a GIF, frames 0 up to gif_frame are drawn, capped at the frame
            // count, so gif_frame 3 draws frames 0, 1 and 2. Otherwise exactly the one wrapped
            // frame is drawn.
            int first = v.gif_layer && gif != null ? 0 : frame;
            int last = v.gif_layer && gif != null ? Math.min((int) v.gif_frame, frames) : frame + 1;
            RenderType type = type(image);
            float r = v.csize / 2;
            buffer.submit(poses, type, (pose, out) -> {
                for (int i = first; i < last; i++) {
                    // Layers sit 0.001 apart in y, and each quad samples only its frame's strip of
                    // the stacked texture: frame 2 of 4 uses v from 0.5 to 0.75.
                    float y = 0.001f * (i - first), v0 = (float) i / frames, v1 = (float) (i + 1) / frames;
                    vertex(out, pose.pose(), -r, y, -r, 0, v0, color);
                    vertex(out, pose.pose(), -r, y, r, 0, v1, color);
                    vertex(out, pose.pose(), r, y, r, 1, v1, color);
                    vertex(out, pose.pose(), r, y, -r, 1, v0, color);
                }
            });
            // In immediate mode this draws the image batch before the ring is submitted; with a
            // collector it does nothing.
            buffer.endBatch(type);
        }
        if (v.showRing) {
            RenderType type = type(texture(ClientImageDownloadUtil.lstRunes, v.runes, RenderUtils.runes));
            // The ring sits outside the circle: with csize 4 the circle's radius is 2 and the ring
            // starts at 2.5.
            buffer.submit(poses, type, (pose, out) -> ring(out, pose.pose(), v.cringangle, 0.625f * v.csize, v.height, color));
            buffer.endBatch(type);
        }
        poses.popPose();
    }

    private static Identifier texture(List<Identifier> loaded, int index, Identifier fallback) {
        // A negative index, an index past the end, or any index into an empty list gives the
        // fallback.
        return index >= 0 && index < loaded.size() ? loaded.get(index) : fallback;
    }

    /**
     * A band from radius outwards by height, tilted down by flatness degrees; the rune strip repeats
     * three times around.
     */
    private static void ring(VertexConsumer out, Matrix4f pose, float flatness, float radius, float height, int color) {
        // q is how far the outer edge drops and p is the outer edge's radius. Flatness 0 lays the
        // band flat from radius to radius + height; 90 hangs it straight down as a cylinder of
        // height height.
        double q = height * Math.sin(Math.toRadians(flatness));
        double p = radius + height * Math.cos(Math.toRadians(flatness));
        double step = 2 * Math.PI / RING_SEGMENTS;
        float du = 3f / RING_SEGMENTS;
        for (int i = 0; i < RING_SEGMENTS; i++) {
            double a = i * step, b = a + step;
            // u0 restarts at 0 after each whole strip, so the runes repeat three times across the
            // 128 quads.
            float u0 = (i * du) % 1f, u1 = u0 + du;
            // Per quad the vertices run inner a, outer a, outer b, inner b; x is -sin and z is
            // cos, so angle 0 points along +z.
            vertex(out, pose, (float) (-radius * Math.sin(a)), 0, (float) (radius * Math.cos(a)), u0, 0, color);
            vertex(out, pose, (float) (-p * Math.sin(a)), (float) -q, (float) (p * Math.cos(a)), u0, 1, color);
            vertex(out, pose, (float) (-p * Math.sin(b)), (float) -q, (float) (p * Math.cos(b)), u1, 1, color);
            vertex(out, pose, (float) (-radius * Math.sin(b)), 0, (float) (radius * Math.cos(b)), u1, 0, color);
        }
    }

    private static void vertex(VertexConsumer out, Matrix4f pose, float x, float y, float z, float u, float v, int color) {
        // Positions are transformed here by the pose matrix into a new vector. Lightmap 240, 240
        // is full brightness, so world light never dims the projection.
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        out.addVertex(p.x, p.y, p.z).setColor(color).setUv(u, v).setUv2(240, 240);
    }
}

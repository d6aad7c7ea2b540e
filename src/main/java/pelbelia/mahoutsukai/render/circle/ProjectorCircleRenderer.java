/*
 * Renders a projector's circle animation into a RenderBufferWrapper, caching one Playback per
 * animation id and draw-tick count. submit looks up or builds the cached renderer, then samples a
 * frame at the projector's age, capped where the animation settles, and rebuilds the frame only
 * when that sample changes. drawFrame, also used by the picker preview, walks the frame's meshes
 * in the order that suits the visible side and groups runs that share a render type into one
 * batch. It emits each mesh with its placement, tint and opacity. clear closes every cached
 * playback.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.awt.geom.AffineTransform;
import java.util.LinkedHashMap;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import pelbelia.mahoutsukai.render.RenderBufferWrapper;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;

public final class ProjectorCircleRenderer {
    private static final int CACHE_LIMIT = 32;

    private record Selection(String id, int ticks) {
    }

    /**
     * Access-ordered, so the first entry is the least recently used one and is evicted when the
     * cache reaches CACHE_LIMIT.
     */
    private static final LinkedHashMap<Selection, ProjectorCircleRenderer> CACHE = new LinkedHashMap<>(CACHE_LIMIT, 0.75f, true);

    private final CircleRenderer.Playback playback;
    private CircleRenderer.Frame frame;
    private double frameAge = -1;
    private boolean failed;

    private ProjectorCircleRenderer(CircleDefinition definition, int ticks) {
        double duration = definition.drawingDuration();
        // The playback rate is the drawing duration divided by the tick count, so a duration of 40
        // over 20 ticks gives 2.0; a definition with no positive duration uses 1.0.
        playback = new CircleRenderer.Playback(definition, duration > 0 ? duration / ticks : 1.0, 1.0);
    }

    public static void clear() {
        for (ProjectorCircleRenderer renderer : CACHE.values()) renderer.playback.close();
        CACHE.clear();
    }

    public static boolean submit(ProjectorValues values, double age, PoseStack poses, RenderBufferWrapper buffer) {
        if (values.animationId.isEmpty() || !CircleRenderOptions.animationsEnabled()) return false;
        Selection key = new Selection(values.animationId, values.drawTicks);
        ProjectorCircleRenderer renderer = CACHE.get(key);
        if (renderer == null) {
            Identifier id = Identifier.tryParse(values.animationId);
            CircleDefinition definition = id == null ? null : CircleResources.INSTANCE.projector(id);
            if (definition == null) return false;
            renderer = new ProjectorCircleRenderer(definition, values.drawTicks);
            // The evicted renderer's playback is closed before the new one is stored.
            if (CACHE.size() >= CACHE_LIMIT) CACHE.pollFirstEntry().getValue().playback.close();
            CACHE.put(key, renderer);
        }
        // A renderer whose frame preparation threw stays cached and keeps returning false until it
        // is evicted or cleared.
        if (renderer.failed) return false;

        // Capping at settledAt makes every later age sample the same point, so once the animation
        // has settled the cached frame is reused.
        double sample = Math.min(age, renderer.playback.settledAt());
        if (renderer.frame == null || sample != renderer.frameAge) {
            try {
                renderer.frame = renderer.playback.prepareForProjector(sample);
                renderer.frameAge = sample;
            } catch (RuntimeException error) {
                renderer.failed = true;
                return false;
            }
        }
        drawFrame(renderer.frame, values, poses, buffer, false);
        return true;
    }

    static void drawFrame(CircleRenderer.Frame frame, ProjectorValues values, PoseStack poses, RenderBufferWrapper buffer, boolean spellColors) {
        poses.pushPose();
        poses.mulPose(Axis.XP.rotationDegrees(-90));
        // A csize of 220 gives a scale of 1.
        float scale = values.csize / 220f;
        Matrix4f pose = poses.last().pose();
        // Zero or below on this dot product of the z-axis column with the translation counts as
        // the front face.
        boolean front = pose.m20() * pose.m30()
                + pose.m21() * pose.m31()
                + pose.m22() * pose.m32() <= 0;

        CircleRenderer.DrawMesh[] meshes = frame.meshes;
        // Meshes are walked in order when the front is visible and in reverse otherwise, so
        // layering holds from both sides.
        int direction = front ? 1 : -1;
        int index = front ? 0 : meshes.length - 1;
        int end = front ? meshes.length : -1;
        int tint = values.cr << 16 | values.cg << 8 | values.cb;
        int alpha = values.ca;
        while (index != end) {
            RenderType material = material(meshes[index]);
            // Extends the run over consecutive meshes with the same render type. With types A, A,
            // B, null, A walked forward, the batches are [0,1], [2] and [4], and index 3 is
            // skipped.
            int first = index;
            index += direction;
            while (index != end && material(meshes[index]) == material) index += direction;
            int limit = index;
            // A null type marks meshes with no quads or an unavailable texture.
            if (material == null) continue;
            buffer.submit(poses, material, (snapshot, vertices) -> {
                org.joml.Matrix4f matrix = new org.joml.Matrix4f();
                org.joml.Matrix4f local = new org.joml.Matrix4f();
                org.joml.Vector3f transformed = new org.joml.Vector3f();
                for (int layer = first; layer != limit; layer += direction) {
                    CircleRenderer.DrawMesh item = meshes[layer];
                    CircleGeometry.Mesh mesh = item.mesh();
                    // A mesh without its own colour takes the projector tint. Otherwise
                    // spellColors keeps the mesh colour, and the projector path multiplies it by
                    // the tint.
                    int rgb = mesh.style().color() == null
                            ? tint
                            : spellColors
                            ? mesh.style().color()
                            : ARGB.multiply(tint, mesh.style().color());
                    // Alpha is the projector alpha scaled by the mesh opacity, placed above the
                    // rgb masked to 24 bits.
                    int color = (int) (alpha * mesh.style().opacity()) << 24 | (rgb & 0xffffff);
                    // Spreads the layers over a 0.001 depth range to keep coplanar meshes ordered;
                    // with five meshes, layer 2 sits at 0.0005.
                    float z = 0.001f * layer / Math.max(1, meshes.length - 1);
                    AffineTransform placement = mesh.placement();
                    // Copies the 2D placement into a 4x4 matrix with the y direction flipped: both
                    // shears and the y translation are negated, and the translations are scaled by
                    // the same factor as the geometry.
                    local.identity()
                            .m00((float) placement.getScaleX())
                            .m01((float) -placement.getShearY())
                            .m10((float) -placement.getShearX())
                            .m11((float) placement.getScaleY())
                            .m30((float) (placement.getTranslateX() * scale))
                            .m31((float) (-placement.getTranslateY() * scale));
                    matrix.set(snapshot.pose()).mul(local);
                    CircleRenderer.emitMesh(item, vertices, matrix, scale, z, color, transformed);
                }
            });
            // Each run is flushed right after it is submitted.
            buffer.endBatch(material);
        }
        poses.popPose();
    }

    private static RenderType material(CircleRenderer.DrawMesh item) {
        CircleGeometry.Mesh mesh = item.mesh();
        if (mesh.quads().isEmpty()) return null;
        if (item.texture() != null) {
            // Textured meshes are skipped until their texture is available.
            return CircleResources.INSTANCE.textureAvailable(item.texture())
                    ? CircleRenderTypes.texture(item.texture(), mesh.style().additive()) : null;
        }
        return mesh.style().additive() ? CircleRenderTypes.ADDITIVE : CircleRenderTypes.NORMAL;
    }
}

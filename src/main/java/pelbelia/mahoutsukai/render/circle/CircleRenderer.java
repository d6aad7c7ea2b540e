/*
 * Builds per-frame meshes for an animated magic circle and draws them, either through a GPU
 * renderer or by writing vertices into the client's shared buffers. A Playback picks a backend on
 * each prepare call from the requested options and from what the definition and the shaders
 * support. It then asks the circular-clipping or legacy geometry stage for stroke meshes and adds
 * one textured quad per texture. The resulting Frame is passed to draw, which makes a normal pass
 * and then, if glow capture starts, a second pass into the glow capture.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class CircleRenderer {
    private CircleRenderer() {}

    /**
     * Unit square centred on the origin; each texture's placement is scaled by its width and
     * height, so this one quad becomes the texture rectangle.
     */
    private static final List<CircleGeometry.Quad> TEXTURE_QUAD = List.of(
            new CircleGeometry.Quad(-0.5, -0.5, 0.5, -0.5, 0.5, 0.5, -0.5, 0.5));

    /**
     * The meshes array is indexed by layer, so walking it forwards or backwards gives the draw
     * order.
     */
    public static final class Frame {
        final DrawMesh[] meshes;
        private final CircleGpuRenderer gpu;
        final boolean drawingComplete;
        /**
         * Not final because drawGeometry rewrites it to "gpu-error" after a GPU failure, which
         * makes later draw calls skip the glow pass.
         */
        private String actualBackend;

        private Frame(DrawMesh[] meshes, CircleGpuRenderer gpu, String backend, boolean drawingComplete) {
            this.meshes = meshes;
            this.gpu = gpu;
            this.actualBackend = backend;
            this.drawingComplete = drawingComplete;
        }

        public String backend() { return actualBackend; }
    }

    /**
     * The texture is null for stroke meshes and set for texture quads; drawGeometry and emitMesh
     * branch on it.
     */
    record DrawMesh(CircleGeometry.Mesh mesh, Identifier texture) {}

    /**
     * Passes retainGpu false, so prepare can never create a persistent GPU renderer and the
     * discarded playback holds nothing that needs closing.
     */
    public static Frame prepare(CircleDefinition definition, double age) {
        return new Playback(definition, 1, 1, false).prepare(age);
    }

    public static Frame prepare(CircleDefinition definition, double age,
            double drawingSpeed, double rotationSpeed) {
        return new Playback(definition, drawingSpeed, rotationSpeed, false).prepare(age);
    }

    /**
     * Holds the lazily built geometry stages between frames so repeated prepare calls reuse them;
     * a GPU renderer it creates is owned here until close or a backend switch releases it.
     */
    public static final class Playback implements AutoCloseable {
        private final CircleDefinition definition;
        private CircleGeometryPlayback geometry;
        private CircleCircularClipping circular;
        private final boolean supportsCircular;
        private String backend = "unprepared";
        private final double drawingDuration;
        private final double settledAge;
        /**
         * Maps a texture layer to every cutout that lists that layer, so frame can look up a
         * texture's cuts without scanning all cutouts.
         */
        private final Map<Integer, List<CircleDefinition.Cutout>> textureCuts = new HashMap<>();
        private final boolean retainGpu;
        private CircleGpuRenderer gpu;
        private boolean closed;

        public Playback(CircleDefinition definition) { this(definition, 1, 1); }
        public Playback(CircleDefinition definition, double drawingSpeed,
                double rotationSpeed) {
            this(definition, drawingSpeed, rotationSpeed, true);
        }

        /**
         * The cutout index and both durations are read from the speed-adjusted definition, not
         * from the one passed in.
         */
        private Playback(CircleDefinition definition, double drawingSpeed,
                double rotationSpeed, boolean retainGpu) {
            this.retainGpu = retainGpu;
            this.definition = definition.withPlaybackSpeed(drawingSpeed, rotationSpeed);
            for (CircleDefinition.Cutout cut : this.definition.cutouts())
                for (int layer : cut.textureLayers())
                    textureCuts.computeIfAbsent(layer, ignored -> new ArrayList<>()).add(cut);
            this.supportsCircular = CircleCircularClipping.supports(this.definition);
            this.drawingDuration = this.definition.drawingDuration();
            this.settledAge = this.definition.settledAt();
        }

        public double drawingDuration() { return drawingDuration; }
        public double settledAt() { return settledAge; }
        public String backend() { return backend; }
        private void backend(String value) { if (!backend.equals(value)) backend = value; }

        /**
         * Rejects calls after close and non-finite ages; the backend is chosen again on each call,
         * so changing the options takes effect on the next frame.
         */
        public Frame prepare(double age) {
            if (closed) throw new IllegalStateException("circle playback is closed");
            if (!Double.isFinite(age)) throw new IllegalArgumentException("animation age must be finite");
            CircleRenderOptions.Backend requested = CircleRenderOptions.requested();
            // Any request other than LEGACY takes the circular path, but only when the definition
            // supports it; otherwise control falls through to the legacy geometry below.
            if (supportsCircular && requested != CircleRenderOptions.Backend.LEGACY) {
                boolean shader = requested != CircleRenderOptions.Backend.CPU
                        && CircleRenderOptions.shadersEnabled() && CircleShader.available();
                // SHADER never gets a persistent renderer. With shaders on and available, a
                // retained playback and an available GPU renderer give "gpu"; CPU gives "cpu".
                boolean persistent = shader && retainGpu
                        && requested != CircleRenderOptions.Backend.SHADER
                        && CircleGpuRenderer.available();
                if (persistent && gpu == null) gpu = new CircleGpuRenderer();
                if (!persistent) releaseGpu();
                backend(persistent ? "gpu" : shader ? "shader" : "cpu");
                // Each stage is built on first use only, so a playback that switches backends can
                // end up holding both stages.
                if (circular == null) circular = new CircleCircularClipping(definition);
                return frame(definition, textureCuts, circular.prepare(age, shader, persistent), age, gpu, backend);
            }
            // The legacy path never uses the GPU, so any renderer kept from an earlier frame is
            // closed here.
            releaseGpu();
            backend(supportsCircular
                    ? "legacy" : "legacy (non-circular/mask-limit fallback)");
            if (geometry == null) geometry = new CircleGeometryPlayback(definition);
            return frame(definition, textureCuts, geometry.prepare(age), age, null, backend);
        }

        /**
         * Always prepares CPU geometry with no GPU renderer, whatever the options say; it checks
         * neither the closed flag nor whether age is finite.
         */
        public Frame prepareForProjector(double age) {
            if (supportsCircular) {
                if (circular == null)
                    circular = new CircleCircularClipping(definition);
                return CircleRenderer.frame(definition, textureCuts,
                        circular.prepare(age, false, false), age, null, "cpu");
            }
            if (geometry == null)
                geometry = new CircleGeometryPlayback(definition);
            return CircleRenderer.frame(definition, textureCuts,
                    geometry.prepare(age), age, null, "legacy");
        }

        private void releaseGpu() { if (gpu != null) {
            gpu.close();
            gpu = null;
        } }

        /**
         * After this, prepare throws; calling it twice only releases the GPU once, because
         * releaseGpu clears the field.
         */
        @Override public void close() { releaseGpu(); closed = true; }
    }

    /**
     * Stroke meshes go into the slot that strokeLayers gives for their layer, and textures go into
     * their own layer slot, so strokes and textures share one index space sized to their total
     * count.
     */
    private static Frame frame(CircleDefinition definition, Map<Integer, List<CircleDefinition.Cutout>> textureCuts,
            List<CircleGeometry.Mesh> geometry, double age, CircleGpuRenderer gpu, String backend) {
        DrawMesh[] result = new DrawMesh[definition.strokes().size() + definition.textures().size()];
        for (CircleGeometry.Mesh mesh : geometry)
            result[definition.strokeLayers().get(mesh.layer())] = new DrawMesh(mesh, null);
        for (CircleDefinition.Texture texture : definition.textures()) {
            List<CircleGeometry.Quad> quads = List.of();
            CircleDefinition.Style style = texture.style();
            AffineTransform placement = texture.matrix(age);
            placement.scale(texture.width(), texture.height());
            CircleMaskSet masks = null;
            // Before its start time a texture keeps an empty quad list, which drawGeometry skips,
            // yet it still fills its slot.
            if (age >= texture.start()) {
                quads = TEXTURE_QUAD;
                List<CircleDefinition.Cutout> cuts = textureCuts.get(texture.layer());
                // A new filtered list is built only when some cut is not yet active. For example,
                // with activations 1 and 3 at age 2, only the first cut remains.
                if (cuts != null && !cuts.stream().allMatch(cut -> age >= cut.activation()))
                    cuts = cuts.stream().filter(cut -> age >= cut.activation()).toList();
                // When there is neither a GPU renderer nor the "shader" backend, the cuts are
                // subtracted from the quad on the CPU. Otherwise they go to the GPU or shader as
                // masks and the quad stays whole.
                if (cuts != null && !cuts.isEmpty()) {
                    if (gpu == null && !backend.equals("shader"))
                        quads = clipTexture(cuts, placement, age);
                    else masks = CircleCircularClipping.masks(cuts, placement, age);
                }
                // Fade-in scales only the opacity by the texture's progress; width, color and
                // additive blending are kept.
                if (texture.fadeIn())
                    style = new CircleDefinition.Style(style.width(), style.color(),
                            style.opacity() * texture.progress(age), style.additive());
            }
            result[texture.layer()] = new DrawMesh(new CircleGeometry.Mesh(style, texture.layer(),
                    quads, placement, masks), texture.resource());
        }
        // drawingComplete compares against the definition's drawing duration, so it becomes true
        // once age reaches that value even if other motion continues.
        return new Frame(result, gpu, backend, age >= definition.drawingDuration());
    }

    /**
     * Subtracts each cut from the texture's unit square in the texture's own space and tessellates
     * what is left.
     */
    private static List<CircleGeometry.Quad> clipTexture(List<CircleDefinition.Cutout> cuts, AffineTransform placement, double age) {
        Area visible = new Area(new Rectangle2D.Double(-0.5, -0.5, 1, 1));
        // For each cut, the cut's transforms at this age are applied first and then the inverse
        // placement, which brings the cut into unit-square space. The inverse is built again on
        // every pass because concatenate changes it in place. A placement that cannot be inverted,
        // such as one with zero width, makes the texture draw as nothing.
        try {
            for (CircleDefinition.Cutout cut : cuts) {
                AffineTransform local = placement.createInverse();
                local.concatenate(CircleDefinition.compose(cut.transforms(), age));
                visible.subtract(new Area(local.createTransformedShape(
                        CircleGeometry.cutoutShape(cut))));
            }
        } catch (NoninvertibleTransformException collapsed) { return List.of(); }
        return CircleGeometry.tessellate(visible);
    }

    /**
     * The first pass always runs; the glow pass runs only when CircleGlow.beginCapture returns
     * true and the frame's GPU has not failed, including a failure during the first pass of this
     * same call.
     */
    public static void draw(Frame frame, PoseStack poses, float scale, int callerColor,
            float callerOpacity, boolean front) {
        drawGeometry(frame, poses, scale, callerColor, callerOpacity, front, false);
        // Second pass into the glow capture, skipped once the GPU backend has failed.
        if (!frame.backend().equals("gpu-error") && CircleGlow.beginCapture()) {
            // The inner finally closes the capture even when drawing throws; the outer catch then
            // reports the error to CircleGlow instead of passing it to the caller.
            try {
                try {
                    drawGeometry(frame, poses, scale, callerColor, callerOpacity, front, true);
                } finally {
                    CircleGlow.endCapture();
                }
            } catch (RuntimeException error) {
                CircleGlow.fail(error);
            }
        }
    }

    /**
     * The GPU path returns early whether it succeeds or fails; all code after it writes
     * immediate-mode vertices into the shared buffer source.
     */
    private static void drawGeometry(Frame frame, PoseStack poses, float scale,
            int callerColor, float callerOpacity, boolean front, boolean glowPass) {
        if (frame.gpu != null) {
            try {
                // Batches are built only in the normal pass, and the glow pass replays them, so
                // the glow pass relies on the normal pass having run first for the same frame.
                if (!glowPass) {
                    frame.gpu.prepareBatches(frame, poses.last().pose(), scale,
                            callerColor, callerOpacity, front);
                }
                frame.gpu.drawPrepared(frame);
            } catch (RuntimeException error) {
                // After the error is reported and the renderer closed, the frame is marked
                // "gpu-error" so draw skips the glow pass; nothing is drawn on the CPU for this
                // frame.
                CircleGpuRenderer.fail(error);
                frame.gpu.close();
                frame.actualBackend = "gpu-error";
            }
            return;
        }
        Matrix4f pose = poses.last().pose();
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        RenderType previous = null;
        CircleMaskSet previousMasks = null;
        Matrix4f local = new Matrix4f();
        Matrix4f matrix = new Matrix4f();
        Vector3f transformed = new Vector3f();
        for (int step = 0; step < frame.meshes.length; step++) {
            // With front true the layers go in ascending order; otherwise the array is walked from
            // the end.
            int layer = front ? step : frame.meshes.length - 1 - step;
            DrawMesh item = frame.meshes[layer];
            CircleGeometry.Mesh mesh = item.mesh();
            // Skips empty meshes, invisible ones, and textures that are not yet loaded or
            // downloaded, so those never open or flush a batch.
            if (mesh.quads().isEmpty() || mesh.style().opacity() <= 0
                    || callerOpacity <= 0
                    || item.texture() != null && !CircleResources.INSTANCE.textureAvailable(item.texture()))
                continue;
            AffineTransform placement = mesh.placement();
            // Converts the 2D affine placement to a 4x4 matrix under the same y-flip used for the
            // vertices, which negates both shear terms and the y translation. Only the translation
            // is multiplied by scale, because the vertex positions are scaled before this matrix
            // applies.
            local.identity()
                    .m00((float) placement.getScaleX()).m01((float) -placement.getShearY())
                    .m10((float) -placement.getShearX()).m11((float) placement.getScaleY())
                    .m30((float) (placement.getTranslateX() * scale))
                    .m31((float) (-placement.getTranslateY() * scale));
            matrix.set(pose).mul(local);
            RenderType type = item.texture() != null && mesh.masks() != null
                    ? CircleShader.textured(item.texture(), mesh.style().additive())
                    : item.texture() != null
                    ? CircleRenderTypes.texture(item.texture(), mesh.style().additive())
                    : mesh.masks() != null ? CircleShader.type(mesh.style().additive())
                    : mesh.style().additive()
                    ? CircleRenderTypes.ADDITIVE : CircleRenderTypes.NORMAL;
            // CircleShader.bind sets the masks for the whole batch, so a change in mask
            // coordinates forces the previous batch to flush even when the render type is the
            // same.
            boolean masksChanged = mesh.masks() != null
                    && !mesh.masks().sameCoordinates(previousMasks);
            boolean batchChanged = previous != type || masksChanged;
            if (previous != null && batchChanged) buffers.endBatch(previous);
            if (mesh.masks() != null && batchChanged) CircleShader.bind(type, mesh.masks());
            previous = type;
            previousMasks = mesh.masks();
            VertexConsumer v = buffers.getBuffer(type);
            // Spreads the layers over a depth of 0 to 0.001. With 5 meshes, layer 4 gets 0.001 and
            // layer 2 gets 0.0005; the max avoids a division by zero when there is a single mesh.
            float z = (float) (0.001 * layer / Math.max(1, frame.meshes.length - 1));
            int color = mesh.style().color() == null ? callerColor : mesh.style().color();
            // Only the caller's opacity is clamped to 0..1; the style's opacity is multiplied in
            // as it is.
            float opacity = (float) mesh.style().opacity() * Math.clamp(callerOpacity, 0, 1);
            int packedColor = packColor(color, opacity);
            emitMesh(item, v, matrix, scale, z, packedColor, transformed);
        }
        if (previous != null) buffers.endBatch(previous);
    }

    /**
     * Quad coordinates are in local units, and positions are multiplied by scale with y negated to
     * match the matrix built in drawGeometry.
     */
    public static void emitMesh(DrawMesh item, VertexConsumer v, Matrix4f matrix, float scale,
            float z, int packedColor, Vector3f transformed) {
        CircleGeometry.Mesh mesh = item.mesh();
        for (CircleGeometry.Quad q : mesh.quads()) {
            if (item.texture() != null) {
                // Without masks, adding 0.5 maps the local range -0.5..0.5 to texture coordinates
                // 0..1. With masks, the raw local coordinates are passed on as they are.
                float offset = mesh.masks() == null ? 0.5f : 0f;
                vertex(v, matrix, (float) (q.x0() * scale), (float) (-q.y0() * scale), z,
                        (float) q.x0() + offset, (float) q.y0() + offset, packedColor, transformed);
                vertex(v, matrix, (float) (q.x1() * scale), (float) (-q.y1() * scale), z,
                        (float) q.x1() + offset, (float) q.y1() + offset, packedColor, transformed);
                vertex(v, matrix, (float) (q.x2() * scale), (float) (-q.y2() * scale), z,
                        (float) q.x2() + offset, (float) q.y2() + offset, packedColor, transformed);
                vertex(v, matrix, (float) (q.x3() * scale), (float) (-q.y3() * scale), z,
                        (float) q.x3() + offset, (float) q.y3() + offset, packedColor, transformed);
                continue;
            }
            // Untextured strokes use a constant UV of 0.5 unless masked, in which case emit passes
            // the local position as the UV.
            emit(v, matrix, q.x0(), q.y0(), z, scale, packedColor, transformed, mesh.masks() != null);
            emit(v, matrix, q.x1(), q.y1(), z, scale, packedColor, transformed, mesh.masks() != null);
            emit(v, matrix, q.x2(), q.y2(), z, scale, packedColor, transformed, mesh.masks() != null);
            emit(v, matrix, q.x3(), q.y3(), z, scale, packedColor, transformed, mesh.masks() != null);
        }
    }

    /**
     * Draws one square of side 2 * radius with full 0..1 UVs in the fallback render type and
     * flushes it at once.
     */
    public static void drawFallback(PoseStack poses, float radius, int color, float opacity) {
        Matrix4f matrix = poses.last().pose();
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer v = buffers.getBuffer(CircleRenderTypes.FALLBACK);
        Vector3f transformed = new Vector3f();
        int packedColor = packColor(color, opacity);
        vertex(v, matrix, -radius, radius, 0f, 0f, 0f, packedColor, transformed);
        vertex(v, matrix, -radius, -radius, 0f, 0f, 1f, packedColor, transformed);
        vertex(v, matrix, radius, -radius, 0f, 1f, 1f, packedColor, transformed);
        vertex(v, matrix, radius, radius, 0f, 1f, 0f, packedColor, transformed);
        buffers.endBatch(CircleRenderTypes.FALLBACK);
    }

    private static void emit(VertexConsumer v, Matrix4f matrix, double x, double y, float z,
            float scale, int packedColor, Vector3f transformed, boolean masked) {
        vertex(v, matrix, (float) (x * scale), (float) (-y * scale), z,
                masked ? (float) x : 0.5f, masked ? (float) y : 0.5f, packedColor, transformed);
    }

    /**
     * The opacity becomes the alpha byte above the 24 RGB bits. For example, color 0xFF8800 at
     * opacity 0.5 gives alpha 127, so the result is 0x7FFF8800.
     */
    private static int packColor(int color, float opacity) {
        return (int) (opacity * 255f) << 24 | color & 0x00FFFFFF;
    }

    /**
     * Transforms into the reused vector so no new vector is allocated per vertex.
     */
    private static void vertex(VertexConsumer v, Matrix4f matrix, float x, float y, float z,
            float u, float texV, int packedColor, Vector3f transformed) {
        matrix.transformPosition(x, y, z, transformed);
        v.addVertex(transformed.x, transformed.y, transformed.z).setColor(packedColor)
                .setUv(u, texV).setUv2(240, 240);
    }
}

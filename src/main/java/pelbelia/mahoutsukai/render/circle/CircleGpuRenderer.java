/*
 * Keeps magic-circle meshes as retained GPU vertex buffers and draws them in instanced batches of
 * up to sixteen meshes, each with its own uniform slot. prepareBatches must run before
 * drawPrepared: it groups consecutive meshes that share texture and blend mode, uploads or reuses
 * vertex buffers, and writes per-slot uniforms. drawPrepared then issues one indexed draw per
 * visible batch. Vertex buffers with identical geometry are shared across all renderers through a
 * static reference-counted table. Per-renderer byte accounting enforces a vertex budget, and reset
 * or close releases everything.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.systems.ScissorState;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DynamicUniformStorage;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

final class CircleGpuRenderer implements AutoCloseable {
    /**
     * Bytes per mesh slot in the uniform block; write places slot n at base + n * SLOT_BYTES, with
     * the 4x4 matrix in the first 64 bytes.
     */
    static final int SLOT_BYTES = 352;
    static final int SLOTS = 16;
    /**
     * Full block size written for every batch, even when fewer than SLOTS meshes fill it.
     */
    static final int UNIFORM_BYTES = SLOTS * SLOT_BYTES;
    /**
     * Byte cap on the vertex data one renderer holds, and also on the total in the shared table.
     * One quad is four 28-byte vertices, so the 1,000,000-quad mesh limit in upload comes to
     * exactly this figure.
     */
    private static final long MAX_VERTEX_BYTES = 112_000_000L;
    private static final RenderPipeline NORMAL = pipeline("normal", BlendFunction.TRANSLUCENT);
    private static final RenderPipeline ADDITIVE = pipeline("additive", BlendFunction.LIGHTNING);
    /**
     * Renderers that have prepared at least once; reset closes them all, and the last close also
     * frees the static uniform storage.
     */
    private static final Set<CircleGpuRenderer> LIVE =
        Collections.newSetFromMap(new IdentityHashMap<>());
    private static DynamicUniformStorage<Instances> uniforms;
    /**
     * Tri-state pipeline check: null means untested, so available recompiles after reset.
     */
    private static Boolean valid;
    private final List<Batch> batches = new ArrayList<>();
    private static final int MAX_SHARED_BUFFERS = 4096;
    /**
     * Geometry shared across renderers, keyed by shape contents and texturing; holds only buffers
     * whose key was non-null at upload.
     */
    private static final Map<GeometryKey, SharedVertices> SHARED_VERTICES = new HashMap<>();
    private static long sharedVertexBytes;
    /**
     * Buffers this renderer uses, with how many of its batches hold each, so residentBytes counts
     * a buffer once even when several batches share it.
     */
    private final Map<SharedVertices, Integer> ownedVertices = new IdentityHashMap<>();
    /**
     * Hash cache keyed by list identity for one prepareBatches call, so a shape list that appears
     * in several keys is hashed only once; cleared at the start and end of that call.
     */
    private final Map<List<CircleGeometry.Quad>, Integer> shapeHashes = new IdentityHashMap<>();
    private ByteBufferBuilder staging;
    private long residentBytes;
    private int maxIndexCount;

    /**
     * Derives from the text pipeline with quads in POSITION_COLOR_TEX_LIGHTMAP format and an extra
     * CircleInstances uniform buffer. The depth test passes when less or equal but writes no
     * depth, and culling is off so mirrored placements still show.
     */
    private static RenderPipeline pipeline(String state, BlendFunction blend) {
        return RenderPipelines.TEXT.toBuilder()
            .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/circle_gpu_" + state))
            .withVertexShader(Identifier.fromNamespaceAndPath("mahoutsukai", "core/circle_gpu"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("mahoutsukai", "core/circle_gpu"))
            .withUniform("CircleInstances", UniformType.UNIFORM_BUFFER)
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS)
            .withColorTargetState(new ColorTargetState(blend))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .build();
    }

    public static void register(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(NORMAL);
        event.registerPipeline(ADDITIVE);
    }

    /**
     * Precompiles both pipelines once and caches the result; an exception counts as unavailable
     * through fail.
     */
    public static boolean available() {
        if (valid == null) {
            try {
                valid = RenderSystem.getDevice().precompilePipeline(NORMAL).isValid()
                    && RenderSystem.getDevice().precompilePipeline(ADDITIVE).isValid();
            } catch (RuntimeException e) {
                fail(e);
            }
            if (!Boolean.TRUE.equals(valid)) {
            }
        }
        return Boolean.TRUE.equals(valid);
    }

    public static void fail(RuntimeException error) {
        valid = false;
    }

    public static void endFrame() {
        if (uniforms != null) uniforms.endFrame();
    }

    /**
     * Copies LIVE before iterating because each close removes its renderer from that set. Clearing
     * valid makes the next available call test the pipelines again.
     */
    public static void reset() {
        for (CircleGpuRenderer renderer : List.copyOf(LIVE)) renderer.close();
        if (uniforms != null) {
            uniforms.close();
            uniforms = null;
        }
        CircleGeometryPlayback.clearSharedGeometry();
        valid = null;
    }

    public static long sharedBytes() {
        return sharedVertexBytes;
    }

    public static int sharedBuffers() {
        return SHARED_VERTICES.size();
    }

    /**
     * Value key for shared geometry. The shapes list is copied because a batch clears its own list
     * on close while the key stays in the table.
     */
    private static final class GeometryKey {
        final List<List<CircleGeometry.Quad>> shapes;
        final boolean textured;
        final int hash;

        private GeometryKey(
            List<List<CircleGeometry.Quad>> shapes,
            boolean textured,
            Map<List<CircleGeometry.Quad>, Integer> shapeHashes
        ) {
            this.shapes = List.copyOf(shapes);
            this.textured = textured;
            int shapesHash = 1;
            for (List<CircleGeometry.Quad> shape : shapes) {
                shapesHash = 31 * shapesHash + shapeHashes.computeIfAbsent(shape, List::hashCode);
            }
            this.hash = 31 * shapesHash + Boolean.hashCode(textured);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            // The cached hash rejects most mismatches cheaply before the full list comparison,
            // which compares quads by value.
            return other instanceof GeometryKey key
                && hash == key.hash
                && textured == key.textured
                && shapes.equals(key.shapes);
        }
    }

    /**
     * One GPU buffer with its index count. references counts holding batches across all renderers,
     * and a null key marks a private buffer that stays outside the table and sharedVertexBytes.
     */
    private static final class SharedVertices {
        final GpuBuffer buffer;
        final int indices;
        final GeometryKey key;
        int references;

        private SharedVertices(GpuBuffer buffer, int indices, GeometryKey key) {
            this.buffer = buffer;
            this.indices = indices;
            this.key = key;
            if (key != null) sharedVertexBytes += buffer.size();
        }

        /**
         * At zero references the buffer is closed and, if shared, removed from the table and from
         * the shared byte total.
         */
        private void release() {
            if (--references == 0) {
                if (key != null) {
                    SHARED_VERTICES.remove(key);
                    sharedVertexBytes -= buffer.size();
                }
                buffer.close();
            }
        }
    }

    /**
     * A run of meshes drawn with one pipeline, one vertex buffer and one uniform slice; a null
     * uniform means the batch is skipped when drawing.
     */
    private final class Batch implements AutoCloseable {
        final List<List<CircleGeometry.Quad>> shapes = new ArrayList<>(SLOTS);
        GpuBuffer vertices;
        SharedVertices storage;
        int indices;
        boolean textured;
        boolean additive;
        RenderType material;
        GpuBufferSlice uniform;

        private long bytes() {
            return vertices == null ? 0 : vertices.size();
        }

        /**
         * Shape lists are compared by reference, so a batch keeps its buffer across frames only
         * while the same list instances come back in the same order.
         */
        private boolean matches(CircleRenderer.DrawMesh[] meshes, int first, int step, int count, boolean textured) {
            if (shapes.size() != count || this.textured != textured) return false;
            for (int slot = 0; slot < count; slot++) {
                if (shapes.get(slot) != meshes[first + slot * step].mesh().quads()) return false;
            }
            return true;
        }

        @Override
        public void close() {
            if (storage != null) {
                release(storage);
                storage = null;
            }
            vertices = null;
            shapes.clear();
            uniform = null;
            indices = 0;
        }
    }

    /**
     * One batch's per-slot uniform data. Records here compare by identity, so two instances with
     * equal fields stay distinct.
     */
    private record Instances(CircleRenderer.DrawMesh[] meshes, int first, int step, int count,
                             Matrix4f pose, float scale, int callerColor, float callerOpacity)
        implements DynamicUniformStorage.DynamicUniform {
        @Override
        public boolean equals(Object other) {
            return this == other;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public void write(ByteBuffer buffer) {
            buffer.order(ByteOrder.nativeOrder());
            Matrix4f local = new Matrix4f();
            Matrix4f transformed = new Matrix4f();
            int base = buffer.position();
            for (int slot = 0; slot < count; slot++) {
                int index = first + slot * step;
                int offset = base + slot * SLOT_BYTES;
                CircleGeometry.Mesh mesh = meshes[index].mesh();
                AffineTransform placement = mesh.placement();
                // Builds a 2D affine matrix from the placement with Y flipped: shears and the Y
                // translation are negated, and translations are multiplied by scale so they match
                // the final scale(scale, -scale, 1).
                local.identity()
                    .m00((float) placement.getScaleX())
                    .m01((float) -placement.getShearY())
                    .m10((float) -placement.getShearX())
                    .m11((float) placement.getScaleY())
                    .m30((float) (placement.getTranslateX() * scale))
                    .m31((float) (-placement.getTranslateY() * scale));
                transformed.set(pose).mul(local).scale(scale, -scale, 1F);
                transformed.get(offset, buffer);
                buffer.position(offset + 64);
                int rgb = mesh.style().color() == null ? callerColor : mesh.style().color();
                float layerOpacity = (float) mesh.style().opacity() * Math.clamp(callerOpacity, 0F, 1F);
                // Rounds down to whole 1/255 steps, e.g. opacity 0.5 gives 127.5, stored as
                // 127/255, about 0.498.
                float quantizedOpacity = (int) (layerOpacity * 255F) / 255F;
                buffer.putFloat((rgb >> 16 & 255) / 255F)
                    .putFloat((rgb >> 8 & 255) / 255F)
                    .putFloat((rgb & 255) / 255F)
                    .putFloat(quantizedOpacity);
                CircleMaskSet masks = mesh.masks();
                // Spreads meshes over at most 0.001 by array position: index 3 of 5 meshes gives
                // 0.001 * 3 / 4 = 0.00075. Math.max keeps a single mesh from dividing by zero.
                float stackDepth = (float) (0.001D * index / Math.max(1, meshes.length - 1));
                buffer.putFloat(stackDepth).putFloat(masks == null ? 0F : masks.count());
                // Reveal progress in quads: reveal 0.55 over 10 quads gives tip 5.5.
                double tip = mesh.reveal() * mesh.quads().size();
                boolean partial = mesh.reveal() < 1D && !mesh.quads().isEmpty();
                buffer.putFloat((float) tip).putFloat(partial ? 1F : 0F);
                if (partial) {
                    // For tip 5.5 this picks quad 5 with quadT 0.5 and writes the midpoints of its
                    // x0-x1 and x3-x2 edges. The min keeps tip = size within range; that cannot
                    // reach here while reveal is below 1.
                    int quad = Math.min((int) tip, mesh.quads().size() - 1);
                    CircleGeometry.Quad quad0 = mesh.quads().get(quad);
                    double quadT = tip - quad;
                    buffer.putFloat((float) Math.fma(quadT, quad0.x1() - quad0.x0(), quad0.x0()))
                        .putFloat((float) Math.fma(quadT, quad0.y1() - quad0.y0(), quad0.y0()))
                        .putFloat((float) Math.fma(quadT, quad0.x2() - quad0.x3(), quad0.x3()))
                        .putFloat((float) Math.fma(quadT, quad0.y2() - quad0.y3(), quad0.y3()));
                }
                if (masks != null) for (float value : masks.rows()) buffer.putFloat(value);
            }
            // Leaves the position after the whole block, whatever count is, so the storage sees a
            // fixed-size write.
            buffer.position(base + UNIFORM_BYTES);
        }
    }

    /**
     * Batches are built in array order when forward, else from the last mesh backwards with step
     * -1. For example, 20 meshes with the same texture and blend mode form batches of 16 and 4.
     */
    public void prepareBatches(
        CircleRenderer.Frame frame,
        Matrix4f pose,
        float scale,
        int callerColor,
        float callerOpacity,
        boolean forward
    ) {
        LIVE.add(this);
        shapeHashes.clear();
        // Uniform storage is created lazily and shared by every renderer.
        if (uniforms == null) uniforms = new DynamicUniformStorage<>("Magic circle GPU instances", UNIFORM_BYTES, 32);
        CircleRenderer.DrawMesh[] meshes = frame.meshes;
        int step = forward ? 1 : -1;
        int index = forward ? 0 : meshes.length - 1;
        int batchesUsed = 0;
        maxIndexCount = 0;
        boolean vertexUploaded = false;
        while (index >= 0 && index < meshes.length) {
            CircleRenderer.DrawMesh descriptor = meshes[index];
            int count = 1;
            while (count < SLOTS && index + count * step >= 0 && index + count * step < meshes.length) {
                CircleRenderer.DrawMesh candidate = meshes[index + count * step];
                if (!Objects.equals(descriptor.texture(), candidate.texture())
                    || descriptor.mesh().style().additive() != candidate.mesh().style().additive()) break;
                count++;
            }
            if (batchesUsed == batches.size()) batches.add(new Batch());
            Batch batch = batches.get(batchesUsed++);
            // Geometry is rebuilt only when shapes or texturing changed; otherwise the batch keeps
            // its vertices, and only material and uniforms are refreshed.
            if (!batch.matches(meshes, index, step, count, descriptor.texture() != null)) {
                long old = 0L;
                batch.close();
                vertexUploaded |= upload(batch, meshes, index, step, count, descriptor.texture() != null) != old;
                if (residentBytes > MAX_VERTEX_BYTES) throw new IllegalArgumentException("circle GPU vertex budget exceeded");
            }
            batch.material = descriptor.texture() == null
                ? descriptor.mesh().style().additive() ? CircleRenderTypes.ADDITIVE : CircleRenderTypes.NORMAL
                : CircleRenderTypes.texture(descriptor.texture(), descriptor.mesh().style().additive());
            batch.additive = descriptor.mesh().style().additive();
            // The batch is drawn only if the caller's opacity is positive, the geometry has
            // indices, and any texture is loaded. Hidden batches get no uniform write.
            boolean visible = callerOpacity > 0F
                && batch.indices > 0
                && (descriptor.texture() == null || CircleResources.INSTANCE.textureAvailable(descriptor.texture()));
            batch.uniform = visible
                ? uniforms.writeUniform(new Instances(meshes, index, step, count, pose, scale, callerColor, callerOpacity))
                : null;
            if (visible) maxIndexCount = Math.max(maxIndexCount, batch.indices);
            index += count * step;
        }
        while (batches.size() > batchesUsed) batches.removeLast().close();
        // Staging memory is kept while geometry is still changing, and freed once drawing is
        // complete and this call uploaded nothing new.
        if (frame.drawingComplete && !vertexUploaded && staging != null) {
            staging.close();
            staging = null;
        }
        shapeHashes.clear();
    }

    public void drawPrepared(CircleRenderer.Frame frame) {
        // Zero means no batch is visible this frame, so no pass is opened.
        if (maxIndexCount == 0) return;
        // Flushes pending buffered draws first so they land before this pass.
        Minecraft.getInstance().renderBuffers().bufferSource().endLastBatch();
        RenderSystem.AutoStorageIndexBuffer sequential = RenderSystem.getSequentialBuffer(VertexFormat.Mode.QUADS);
        // One sequential quad index buffer, sized for the largest visible batch, serves every
        // draw.
        GpuBuffer indices = sequential.getBuffer(maxIndexCount);
        GpuBufferSlice transform = RenderSystem.getDynamicUniforms().writeTransform(
            RenderSystem.getModelViewMatrix(),
            new Vector4f(1F, 1F, 1F, 1F),
            new Vector3f(),
            new Matrix4f()
        );
        // Uses the same output target as the normal circle render type, with any color or depth
        // override taking precedence.
        RenderTarget target = CircleRenderTypes.NORMAL.outputTarget().getRenderTarget();
        GpuTextureView color = RenderSystem.outputColorTextureOverride != null
            ? RenderSystem.outputColorTextureOverride
            : target.getColorTextureView();
        GpuTextureView depth = target.useDepth
            ? (RenderSystem.outputDepthTextureOverride != null
            ? RenderSystem.outputDepthTextureOverride
            : target.getDepthTextureView()) : null;
        // Texture bindings are gathered per material before the pass opens, so each material is
        // looked up once.
        Map<RenderType, Map<String, RenderSetup.TextureAndSampler>> textures = new IdentityHashMap<>();
        for (Batch batch : batches) {
            if (batch.uniform != null) {
                textures.computeIfAbsent(batch.material, type -> type.state.getTextures());
            }
        }
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
            () -> "Persistent magic circle",
            color,
            OptionalInt.empty(),
            depth,
            OptionalDouble.empty()
        )) {
            ScissorState scissor = RenderSystem.getScissorStateForRenderTypeDraws();
            if (scissor.enabled()) {
                pass.enableScissor(scissor.x(), scissor.y(), scissor.width(), scissor.height());
            }
            RenderSystem.bindDefaultUniforms(pass);
            pass.setUniform("DynamicTransforms", transform);
            pass.setIndexBuffer(indices, sequential.type());
            for (Batch batch : batches) {
                if (batch.uniform == null) continue;
                pass.setPipeline(batch.additive ? ADDITIVE : NORMAL);
                pass.setUniform("CircleInstances", batch.uniform);
                pass.setVertexBuffer(0, batch.vertices);
                for (Map.Entry<String, RenderSetup.TextureAndSampler> texture : textures.get(batch.material).entrySet()) {
                    pass.bindTexture(
                        texture.getKey(),
                        texture.getValue().textureView(),
                        texture.getValue().sampler()
                    );
                }
                pass.drawIndexed(0, 0, batch.indices, 1);
            }
        }
    }

    /**
     * Returns the byte size of a newly created buffer, or 0 when the shapes are empty or matching
     * geometry is already shared. The caller uses a nonzero result to tell that staging was used.
     */
    private long upload(
        Batch batch,
        CircleRenderer.DrawMesh[] meshes,
        int first,
        int step,
        int count,
        boolean textured
    ) {
        int quads = 0;
        batch.textured = textured;
        for (int slot = 0; slot < count; slot++) {
            List<CircleGeometry.Quad> shape = meshes[first + slot * step].mesh().quads();
            batch.shapes.add(shape);
            quads += shape.size();
        }
        if (quads == 0) return 0L;
        if (quads > 1_000_000) throw new IllegalArgumentException("circle GPU mesh budget exceeded");
        GeometryKey key = new GeometryKey(batch.shapes, textured, shapeHashes);
        SharedVertices shared = SHARED_VERTICES.get(key);
        if (shared != null) {
            acquire(batch, shared);
            return 0L;
        }
        long estimatedBytes = quads * 4L * 28L;
        if (residentBytes + estimatedBytes > MAX_VERTEX_BYTES) {
            throw new IllegalArgumentException("circle GPU vertex budget exceeded");
        }
        // When the table is full or shared bytes would pass the cap, the buffer is made private:
        // it is kept out of the table and freed as soon as its one batch releases it.
        if (SHARED_VERTICES.size() >= MAX_SHARED_BUFFERS
            || sharedVertexBytes + estimatedBytes > MAX_VERTEX_BYTES) key = null;
        if (staging == null) staging = new ByteBufferBuilder(65_536, MAX_VERTEX_BYTES);
        BufferBuilder builder = new BufferBuilder(staging, VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP);
        for (int slot = 0; slot < count; slot++) {
            int quad = 0;
            for (CircleGeometry.Quad vertex : batch.shapes.get(slot)) {
                // Textured quads get corner UVs from 0 to 1, while untextured quads sample the
                // centre (0.5, 0.5) at every corner.
                vertex(builder, vertex.x0(), vertex.y0(), textured ? 0F : 0.5F, textured ? 0F : 0.5F, slot, quad, 0);
                vertex(builder, vertex.x1(), vertex.y1(), textured ? 1F : 0.5F, textured ? 0F : 0.5F, slot, quad + 1, 0);
                vertex(builder, vertex.x2(), vertex.y2(), textured ? 1F : 0.5F, textured ? 1F : 0.5F, slot, quad + 1, 1);
                vertex(builder, vertex.x3(), vertex.y3(), textured ? 0F : 0.5F, textured ? 1F : 0.5F, slot, quad, 1);
                quad++;
            }
        }
        try (MeshData mesh = builder.buildOrThrow()) {
            batch.vertices = RenderSystem.getDevice().createBuffer(
                () -> "Magic circle retained vertices",
                GpuBuffer.USAGE_VERTEX,
                mesh.vertexBuffer()
            );
            batch.indices = mesh.drawState().indexCount();
            SharedVertices created = new SharedVertices(batch.vertices, batch.indices, key);
            if (key != null) SHARED_VERTICES.put(key, created);
            acquire(batch, created);
            return batch.bytes();
        }
    }

    /**
     * Checks the budget only when this renderer takes its first hold on a buffer. On failure
     * nothing is counted or referenced, and the exception propagates.
     */
    private void acquire(Batch batch, SharedVertices shared) {
        Integer owners = ownedVertices.get(shared);
        if (owners == null) {
            if (residentBytes + shared.buffer.size() > MAX_VERTEX_BYTES) {
                throw new IllegalArgumentException("circle GPU vertex budget exceeded");
            }
            ownedVertices.put(shared, 1);
            residentBytes += shared.buffer.size();
        } else {
            ownedVertices.put(shared, owners + 1);
        }
        shared.references++;
        batch.storage = shared;
        batch.vertices = shared.buffer;
        batch.indices = shared.indices;
    }

    /**
     * Undoes acquire: residentBytes drops when this renderer's last hold goes, and the global
     * reference is released each time.
     */
    private void release(SharedVertices shared) {
        int owners = ownedVertices.get(shared);
        if (owners == 1) {
            ownedVertices.remove(shared);
            residentBytes -= shared.buffer.size();
        } else {
            ownedVertices.put(shared, owners - 1);
        }
        shared.release();
    }

    /**
     * Writes the quad's index as z and white as color; UV2 carries the batch slot and whether the
     * corner is on the x0-x1 edge (0) or the x2-x3 edge (1).
     */
    private static void vertex(
        VertexConsumer renderer,
        double x,
        double y,
        float u,
        float v,
        int slot,
        int quad,
        int corner
    ) {
        renderer.addVertex((float) x, (float) y, quad)
            .setColor(-1)
            .setUv(u, v)
            .setUv2(slot, corner);
    }

    /**
     * Releases every batch's hold on shared buffers before clearing the counts. Static uniforms
     * are closed only when no live renderer remains.
     */
    @Override
    public void close() {
        for (Batch batch : batches) batch.close();
        batches.clear();
        residentBytes = 0;
        ownedVertices.clear();
        shapeHashes.clear();
        if (staging != null) {
            staging.close();
            staging = null;
        }
        LIVE.remove(this);
        if (LIVE.isEmpty() && uniforms != null) {
            uniforms.close();
            uniforms = null;
        }
    }
}

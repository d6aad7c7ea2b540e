/*
 * Sets up the magic-circle mask shader. It builds two pipelines from the text pipeline that differ
 * only in blending, translucent or lightning-style additive, and render types that pair them with
 * a white texture or with any requested texture. Before drawing, bind writes a CircleMaskSet into
 * a per-frame dynamic uniform buffer and remembers which render type it belongs to, and slice
 * hands that buffer slice back only for that same type. endFrame drops the binding and advances
 * the uniform storage, while reset tears down every related cache so the pipelines are checked
 * again and the buffers rebuilt.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.DynamicUniformStorage;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;

public final class CircleShader {
    /**
     * The pipeline fields must be initialised before the render-type fields below, which read them
     * during static initialisation.
     */
    private static final RenderPipeline NORMAL = pipeline("normal", BlendFunction.TRANSLUCENT);
    private static final RenderPipeline ADDITIVE = pipeline("additive", BlendFunction.LIGHTNING);
    private static final RenderType NORMAL_TYPE = type("normal", NORMAL);
    private static final RenderType ADDITIVE_TYPE = type("additive", ADDITIVE);

    private static DynamicUniformStorage<Uniform> uniforms;
    private static GpuBufferSlice active;
    private static RenderType activeType;
    /**
     * Null means not yet probed; available caches true or false here until reset sets it back to
     * null.
     */
    private static Boolean valid;

    private static RenderPipeline pipeline(String name, BlendFunction blend) {
        // Depth is tested with less-or-equal but not written, and culling is off, so overlapping
        // translucent layers and both faces of a circle all draw.
        return RenderPipelines.TEXT.toBuilder()
                .withLocation(id("pipeline/circle_mask_" + name))
                .withVertexShader(id("core/circle_mask"))
                .withFragmentShader(id("core/circle_mask"))
                .withUniform("CircleMasks", UniformType.UNIFORM_BUFFER)
                .withColorTargetState(new ColorTargetState(blend))
                .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
                .withCull(false)
                .build();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("mahoutsukai", path);
    }

    private static RenderType type(String name, RenderPipeline pipeline) {
        return RenderType.create("mahou_circle_mask_" + name, RenderSetup.builder(pipeline)
                .bufferSize(65536)
                .withTexture("Sampler0", CircleRenderTypes.WHITE)
                .useLightmap()
                .createRenderSetup());
    }

    public static void register(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(NORMAL);
        event.registerPipeline(ADDITIVE);
        CircleGpuRenderer.register(event);
        CircleGlow.register(event);
    }

    public static boolean available() {
        // Both pipelines must precompile as valid, and any runtime failure counts as unavailable.
        // The answer is cached, so precompilation runs once per reset.
        if (valid == null) {
            try {
                valid = RenderSystem.getDevice().precompilePipeline(NORMAL).isValid()
                        && RenderSystem.getDevice().precompilePipeline(ADDITIVE).isValid();
            } catch (RuntimeException ignored) {
                valid = false;
            }
        }
        return valid;
    }

    public static RenderType type(boolean additive) {
        return additive ? ADDITIVE_TYPE : NORMAL_TYPE;
    }

    private record TextureMaterial(Identifier texture, boolean additive) {
    }

    private static final Map<TextureMaterial, RenderType> MASKED_TEXTURES = new java.util.HashMap<>();

    public static RenderType textured(Identifier texture, boolean additive) {
        // One render type per texture and blend pair, created on first request and then reused.
        // All of them share one name and differ only by texture and pipeline.
        return MASKED_TEXTURES.computeIfAbsent(new TextureMaterial(texture, additive), material ->
                RenderType.create("mahou_circle_mask_texture", RenderSetup.builder(material.additive() ? ADDITIVE : NORMAL)
                        .bufferSize(65536)
                        .withTexture("Sampler0", material.texture())
                        .useLightmap()
                        .createRenderSetup()));
    }

    public static void bind(RenderType type, CircleMaskSet masks) {
        // Storage is created lazily, on the first bind and again after reset has closed it, with
        // blocks of 16 * 17 bytes.
        if (uniforms == null) {
            uniforms = new DynamicUniformStorage<>("Magic circle masks", 16 * 17, 32);
        }
        // Only the latest binding is kept, so a second bind in the same frame replaces the slice
        // and type that slice() reports.
        active = uniforms.writeUniform(new Uniform(masks));
        activeType = type;
    }

    public static GpuBufferSlice slice(RenderType type) {
        // Compared by reference, so any type other than the last bound one, or any call after
        // endFrame, yields null.
        return type == activeType ? active : null;
    }

    public static void endFrame() {
        CircleGpuRenderer.endFrame();
        active = null;
        activeType = null;
        if (uniforms != null) uniforms.endFrame();
    }

    public static void reset() {
        ProjectorCircleRenderer.clear();
        CircleGlow.reset();
        EntityCircleRenderer.clearAll();
        CircleGpuRenderer.reset();
        active = null;
        activeType = null;
        valid = null;
        // Clearing makes textured() rebuild its render types, and nulling valid forces the
        // pipelines to be precompiled again on the next available().
        MASKED_TEXTURES.clear();
        if (uniforms != null) {
            uniforms.close();
            uniforms = null;
        }
    }

    private record Uniform(CircleMaskSet masks) implements DynamicUniformStorage.DynamicUniform {
        @Override
        public void write(ByteBuffer buffer) {
            // Layout is a 16-byte header of four floats, the mask count followed by three zeros,
            // then every value of rows() as a float, all in native byte order.
            buffer.order(ByteOrder.nativeOrder());
            buffer.putFloat(masks.count()).putFloat(0).putFloat(0).putFloat(0);
            for (float value : masks.rows()) buffer.putFloat(value);
        }
    }

    private CircleShader() {
    }
}

/*
 * Collects circle glow geometry into an offscreen emission texture during the frame, then blurs it
 * in two full-target passes: horizontal into a second texture, and vertical back onto the circle
 * output target with a blend. Callers bracket drawing with beginCapture and endCapture, or use
 * capture, and call composite once after all captures. The emission is cleared only on the first
 * capture before a composite, so several captures accumulate. All state is static, and a failure
 * sets valid to false, so captures are refused until reset.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;

/** Deferred two-pass blur of captured circle glow emission. */
public final class CircleGlow {
    private static final RenderPipeline HORIZONTAL = pipeline("horizontal", ColorTargetState.DEFAULT);
    private static final RenderPipeline VERTICAL = pipeline("vertical", new ColorTargetState(BlendFunction.LIGHTNING));
    private static TextureTarget emission;
    private static TextureTarget blurred;
    private static GpuTextureView savedColor;
    private static GpuTextureView savedDepth;
    /**
     * null means the pipelines have not been compiled yet; true or false caches the outcome of
     * precompiling both.
     */
    private static Boolean valid;
    /**
     * True from the first capture until composite; it decides whether a capture clears the
     * emission first.
     */
    private static boolean pending;
    private static boolean capturing;

    private CircleGlow() {}

    private static RenderPipeline pipeline(String name, ColorTargetState blend) {
        return RenderPipeline.builder()
                .withLocation(id("pipeline/circle_glow_" + name))
                .withVertexShader(id("core/circle_glow")).withFragmentShader(id("core/circle_glow_" + name))
                .withSampler("Sampler0")
                .withVertexFormat(DefaultVertexFormat.EMPTY, VertexFormat.Mode.TRIANGLES)
                .withColorTargetState(blend).withDepthStencilState(Optional.empty()).withCull(false).build();
    }
    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath("mahoutsukai", path); }

    public static void register(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(HORIZONTAL);
        event.registerPipeline(VERTICAL);
    }

    private static boolean enabled() { return CircleRenderOptions.animationsEnabled() && CircleRenderOptions.shadersEnabled(); }

    public static boolean beginCapture() {
        // Refuses nested captures, and refuses when some other color override is already in place.
        if (!enabled() || capturing || RenderSystem.outputColorTextureOverride != null) return false;
        try {
            if (valid == null) {
                valid = RenderSystem.getDevice().precompilePipeline(HORIZONTAL).isValid()
                        && RenderSystem.getDevice().precompilePipeline(VERTICAL).isValid();
                if (!valid) {
                }
            }
            if (!valid) return false;
            RenderTarget target = CircleRenderTypes.NORMAL.outputTarget().getRenderTarget();
            // Flushes buffered geometry so it lands in the current target before output is
            // redirected.
            Minecraft.getInstance().renderBuffers().bufferSource().endLastBatch();
            // Targets track the output size, so a resize destroys both and allocates new ones that
            // match it.
            if (emission == null || emission.width != target.width || emission.height != target.height) {
                releaseTargets();
                emission = new TextureTarget("Circle glow emission", target.width, target.height, false);
                blurred = new TextureTarget("Circle glow blur", target.width, target.height, false);
            }
            if (!pending) RenderSystem.getDevice().createCommandEncoder().clearColorTexture(emission.getColorTexture(), 0);
            savedColor = RenderSystem.outputColorTextureOverride;
            savedDepth = RenderSystem.outputDepthTextureOverride;
            RenderSystem.outputColorTextureOverride = emission.getColorTextureView();
            // Glow geometry writes color into the emission but uses the existing depth override,
            // or else the main target's depth.
            RenderSystem.outputDepthTextureOverride = savedDepth != null ? savedDepth : target.getDepthTextureView();
            capturing = true;
            pending = true;
            return true;
        } catch (RuntimeException e) {
            fail(e);
            return false;
        }
    }

    public static void capture(Runnable geometry) {
        if (!beginCapture()) return;
        try {
            // endCapture runs even if geometry throws, so the overrides are restored before the
            // error reaches fail.
            try { geometry.run(); } finally { endCapture(); }
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    public static void endCapture() {
        try {
            // The flush must happen before the overrides are restored, or buffered glow would draw
            // to the scene target; restoration runs even if the flush throws.
            Minecraft.getInstance().renderBuffers().bufferSource().endLastBatch();
        } finally {
            RenderSystem.outputColorTextureOverride = savedColor;
            RenderSystem.outputDepthTextureOverride = savedDepth;
            savedColor = null;
            savedDepth = null;
            capturing = false;
        }
    }

    public static void fail(RuntimeException error) {
        pelbelia.mahoutsukai.MahouTsukaiMod.logger.error("Circle glow rendering failed; glow is disabled until reset", error);
        valid = false;
        pending = false;
    }

    public static void composite() {
        // With glow disabled or no pending capture, the offscreen targets are freed rather than
        // kept.
        if (!enabled() || !pending) { releaseTargets(); return; }
        try {
            Minecraft.getInstance().renderBuffers().bufferSource().endLastBatch();
            RenderTarget target = CircleRenderTypes.NORMAL.outputTarget().getRenderTarget();
            // The first pass overwrites blurred with the default color state, and the second
            // blends the result onto the output target.
            draw(HORIZONTAL, emission.getColorTextureView(), blurred.getColorTextureView());
            draw(VERTICAL, blurred.getColorTextureView(), target.getColorTextureView());
        } catch (RuntimeException error) {
            fail(error);
            releaseTargets();
        } finally {
            pending = false;
        }
    }

    private static void draw(RenderPipeline pipeline, GpuTextureView source, GpuTextureView target) {
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "Magic circle glow", target, OptionalInt.empty())) {
            pass.setPipeline(pipeline);
            pass.bindTexture("Sampler0", source, RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR));
            // No vertex data is bound because the format is empty, so the vertex shader must place
            // the three vertices from their index.
            pass.draw(0, 3);
        }
    }

    private static void releaseTargets() {
        if (emission != null) { emission.destroyBuffers(); emission = null; }
        if (blurred != null) { blurred.destroyBuffers(); blurred = null; }
        // Destroyed targets hold no emission, so nothing is left to composite.
        pending = false;
    }

    /**
     * Clearing valid makes the next capture precompile the pipelines again, which lets glow
     * recover after fail.
     */
    public static void reset() { releaseTargets(); valid = null; }
}

/*
 * Builds and registers the mod's custom render pipelines, and decides at run time whether each one
 * may be used. Four textured-quad pipelines come from one helper. They share translucent blending,
 * the default depth state, no culling and the position-colour-texture-lightmap quad format, and
 * only the fog and clip variants get extra inputs. Two more pipelines for the fae effect are built
 * inline. Shader-instance wrappers are built from the finished pipelines, registerShaders passes
 * all six to the registration event, and isShaderEnabled checks a pipeline against the global
 * shader flag and the NO_SHADERS setting.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.config.MTConfig;

public class ModShaders {

    /**
     * Each name passed here sets both the pipeline location and the vertex and fragment shader
     * paths under core/, so "fog" loads core/fog for both stages.
     */
    public static final RenderPipeline FOGGY_QUADS_PIPELINE = texturedQuadPipeline("fog");
    public static final RenderPipeline CLIPPED_QUADS_PIPELINE = texturedQuadPipeline("clip");
    public static final RenderPipeline FULLBRIGHT_QUADS_PIPELINE = texturedQuadPipeline("fullbright");
    public static final RenderPipeline PASSTHROUGH_QUADS_PIPELINE = texturedQuadPipeline("passthrough");
    /**
     * Starts from the stock text pipeline and keeps its shaders and samplers. It then sets a
     * less-or-equal depth test with the write flag off, turns culling off and switches to quad
     * vertices.
     */
    public static final RenderPipeline FAE_CORE_PIPELINE = RenderPipelines.TEXT.toBuilder()
            .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/fae_core"))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS)
            .build();
    /**
     * Uses the same depth and cull settings as the core pipeline but its own shader and additive
     * blending, so overlapping glow quads add brightness instead of covering each other.
     */
    public static final RenderPipeline FAE_GLOW_PIPELINE = RenderPipeline.builder(RenderPipelines.MATRICES_PROJECTION_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/fae_glow"))
            .withVertexShader(Identifier.fromNamespaceAndPath("mahoutsukai", "core/fae_glow"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("mahoutsukai", "core/fae_glow"))
            .withSampler("Sampler0")
            .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE))
            .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
            .withCull(false)
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS)
            .build();

    /**
     * These must stay below the pipeline fields: static fields initialise in declaration order, so
     * moving them up would give each wrapper a null pipeline.
     */
    public static final FogShaderInstance FOGGY_QUADS = new FogShaderInstance(FOGGY_QUADS_PIPELINE);
    public static final ClipShaderInstance CLIPPED_QUADS = new ClipShaderInstance(CLIPPED_QUADS_PIPELINE);
    public static final FullBrightShaderInstance FULLBRIGHT_QUADS = new FullBrightShaderInstance(FULLBRIGHT_QUADS_PIPELINE);
    public static final PassThroughShaderInstance PASSTHROUGH_QUADS = new PassThroughShaderInstance(PASSTHROUGH_QUADS_PIPELINE);

    /**
     * Gives the same answer isShaderEnabled gives for a non-null pipeline outside the three exempt
     * ones.
     */
    public static boolean cosmeticShadersEnabled() {
        return !MahouTsukaiMod.shaders_on && !MTConfig.NO_SHADERS;
    }

    /**
     * A null pipeline gives false, and the shaders_on flag turns every pipeline off. Otherwise
     * NO_SHADERS disables only pipelines other than fullbright, clip and passthrough. With it set,
     * FOGGY_QUADS_PIPELINE and both fae pipelines report false, while CLIPPED_QUADS_PIPELINE stays
     * true.
     */
    public static boolean isShaderEnabled(RenderPipeline pipeline) {
        return pipeline != null && !MahouTsukaiMod.shaders_on && (
                !MTConfig.NO_SHADERS
                        || pipeline == FULLBRIGHT_QUADS_PIPELINE
                        || pipeline == CLIPPED_QUADS_PIPELINE
                        || pipeline == PASSTHROUGH_QUADS_PIPELINE
        );
    }

    /**
     * Registers all six pipelines; a pipeline left out here is never given to the event.
     */
    public static void registerShaders(RegisterRenderPipelinesEvent event) {
        event.registerPipeline(FOGGY_QUADS_PIPELINE);
        event.registerPipeline(CLIPPED_QUADS_PIPELINE);
        event.registerPipeline(FULLBRIGHT_QUADS_PIPELINE);
        event.registerPipeline(PASSTHROUGH_QUADS_PIPELINE);
        event.registerPipeline(FAE_CORE_PIPELINE);
        event.registerPipeline(FAE_GLOW_PIPELINE);
    }

    private static RenderPipeline texturedQuadPipeline(String shaderName) {
        RenderPipeline.Builder builder = RenderPipeline.builder(RenderPipelines.MATRICES_PROJECTION_SNIPPET)
                .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/" + shaderName))
                .withVertexShader(Identifier.fromNamespaceAndPath("mahoutsukai", "core/" + shaderName))
                .withFragmentShader(Identifier.fromNamespaceAndPath("mahoutsukai", "core/" + shaderName))
                .withSampler("Sampler0")
                .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                .withDepthStencilState(DepthStencilState.DEFAULT)
                .withCull(false)
                .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS);

        // These checks run after the shared settings. The clip pipeline gains the MahouClip
        // uniform buffer, the fog pipeline gains a second sampler plus MahouFog, and fullbright
        // and passthrough keep only Sampler0.
        if ("clip".equals(shaderName)) {
            builder = builder.withUniform("MahouClip", UniformType.UNIFORM_BUFFER);
        }
        if ("fog".equals(shaderName)) {
            builder = builder.withSampler("Sampler1")
                    .withUniform("MahouFog", UniformType.UNIFORM_BUFFER);
        }

        return builder.build();
    }
}

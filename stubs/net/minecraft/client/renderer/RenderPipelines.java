// Stand-in for the game's built-in render pipelines, written for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

/**
 * Declares only the few pipelines and snippets this project draws with, far fewer than the game's
 * class of the same name.
 */
public final class RenderPipelines {
    public static final RenderPipeline.Snippet MATRICES_PROJECTION_SNIPPET = RenderPipeline.builder()
            .withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
            .withUniform("Projection", UniformType.UNIFORM_BUFFER)
            .buildSnippet();
    public static final RenderPipeline.Snippet FOG_SNIPPET = RenderPipeline.builder()
            .withUniform("Fog", UniformType.UNIFORM_BUFFER)
            .buildSnippet();
    public static final RenderPipeline.Snippet TEXT_SNIPPET = RenderPipeline.builder(MATRICES_PROJECTION_SNIPPET, FOG_SNIPPET)
            .withVertexShader(Identifier.withDefaultNamespace("core/rendertype_text"))
            .withFragmentShader(Identifier.withDefaultNamespace("core/rendertype_text"))
            .withSampler("Sampler0")
            .withSampler("Sampler2")
            .buildSnippet();
    public static final RenderPipeline LINES = RenderPipeline.builder(MATRICES_PROJECTION_SNIPPET, FOG_SNIPPET)
            .withLocation(Identifier.withDefaultNamespace("pipeline/lines"))
            .withVertexShader(Identifier.withDefaultNamespace("core/rendertype_lines"))
            .withFragmentShader(Identifier.withDefaultNamespace("core/rendertype_lines"))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_NORMAL_LINE_WIDTH, VertexFormat.Mode.LINES)
            .build();
    public static final RenderPipeline TEXT = RenderPipeline.builder(MATRICES_PROJECTION_SNIPPET)
            .withLocation(Identifier.withDefaultNamespace("pipeline/text"))
            .withVertexShader(Identifier.withDefaultNamespace("core/rendertype_text"))
            .withFragmentShader(Identifier.withDefaultNamespace("core/rendertype_text"))
            .withSampler("Sampler0")
            .withSampler("Sampler2")
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS)
            .build();

    public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder(MATRICES_PROJECTION_SNIPPET)
            .withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured"))
            .withVertexShader(Identifier.withDefaultNamespace("core/position_tex_color"))
            .withFragmentShader(Identifier.withDefaultNamespace("core/position_tex_color"))
            .withSampler("Sampler0")
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
            .build();

    private RenderPipelines() {
    }
}

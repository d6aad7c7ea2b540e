/*
 * Builds Minecraft render types for textured quads, triangle strips and lines, and remembers each
 * one in a static map keyed by a string. A few shared pipeline builders supply the shader and
 * vertex format. The factories vary them by depth test, culling, view-offset layering, lightmap
 * use and bound texture, then pass the result to createCachedRenderType. Only the first type made
 * under a key is ever kept, and later calls get that same object. The shader-backed factories fall
 * back to the plain quad type when their shader is absent or disabled. The wrap methods hand a
 * type to other classes or return it unchanged.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

import pelbelia.mahoutsukai.render.shader.FogShaderInstance;
import pelbelia.mahoutsukai.render.shader.ModShaders;
import pelbelia.mahoutsukai.render.shader.PassThroughShaderInstance;

/**
 * Holds only static members, and the private constructor stops it from being instantiated.
 */
public final class MahoujinRenderType {
    private MahoujinRenderType(){}
    /**
     * Maps each cache key to the render type first created for it. Entries are never removed or
     * replaced, and the map is public and unsynchronized, so every factory and checkCached call
     * shares and grows it.
     */
    public static HashMap<String, RenderType> renderTypeCache = new HashMap<>();
    //========================= Shaders
    public static RenderPipeline.Builder QUAD_PIPELINE = RenderPipeline.builder(new RenderPipeline.Snippet[]{RenderPipelines.TEXT_SNIPPET, RenderPipelines.FOG_SNIPPET})
            .withVertexShader("core/rendertype_text")
            .withFragmentShader("core/rendertype_text")
            .withSampler("Sampler0")
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS);
    /**
     * Starts from vanilla's text pipeline instead of assembling snippets and shaders as
     * QUAD_PIPELINE does. Only the vertex format and quad mode are restated; everything else comes
     * from RenderPipelines.TEXT.
     */
    public static RenderPipeline.Builder BUILTIN_TEXT_QUAD_PIPELINE = RenderPipelines.TEXT.toBuilder()
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS);
    /**
     * Same snippets, shaders, sampler and format as QUAD_PIPELINE, but without the translucent
     * ColorTargetState.
     */
    public static RenderPipeline.Builder SIMPLE_QUAD_PIPELINE =  RenderPipeline.builder(new RenderPipeline.Snippet[]{RenderPipelines.TEXT_SNIPPET, RenderPipelines.FOG_SNIPPET})
            .withVertexShader("core/rendertype_text")
            .withFragmentShader("core/rendertype_text")
            .withSampler("Sampler0")
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS);
    /**
     * Used by every strip-based factory (box, runes, beam, sphere, lightning and others). It keeps
     * the text shaders and format but draws vertices as a triangle strip instead of quads.
     */
    public static RenderPipeline.Builder TRIANGLE_STRIP_PIPELINE = RenderPipeline.builder(new RenderPipeline.Snippet[]{RenderPipelines.TEXT_SNIPPET, RenderPipelines.FOG_SNIPPET})
            .withVertexShader("core/rendertype_text")
            .withFragmentShader("core/rendertype_text")
            .withSampler("Sampler0")
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.TRIANGLE_STRIP);
    /**
     * Line pipeline whose vertex format carries normal and line width per vertex, so no texture
     * sampler is involved.
     */
    public static RenderPipeline.Builder LINES_PIPELINE = RenderPipelines.LINES.toBuilder()
            .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_NORMAL_LINE_WIDTH, VertexFormat.Mode.LINES);

    /**
     * Fragments pass when their depth is less than or equal to the stored depth; the second
     * argument is true here and false in the rune glow pipeline.
     */
    public static DepthStencilState LEQUAL = new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, true);
    /**
     * Passes the depth test whatever is already in the buffer, so geometry using it is drawn over
     * nearer blocks.
     */
    public static DepthStencilState NONE = new DepthStencilState(CompareOp.ALWAYS_PASS, true);

    /**
     * Copies an already built pipeline into a new builder and rebuilds it with the given depth
     * state and back-face culling turned off. The shader-backed factories use it so a custom
     * pipeline gets the same depth and cull settings as the builder-based ones.
     */
    public static RenderPipeline withStandardOverrides(RenderPipeline p, DepthStencilState s) {
        return p.toBuilder()
                .withDepthStencilState(s)
                .withCull(false)
                .build();
    }

    /**
     * Puts every pipeline under the mahoutsukai namespace with a "pipeline/" prefix. For example,
     * id "mahou_box_textures/ring.png_3" becomes
     * mahoutsukai:pipeline/mahou_box_textures/ring.png_3.
     */
    private static Identifier pipelineLocation(String id) {
        return Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/" + id);
    }

    /**
     * Names and builds the pipeline from the builder, then returns a setup builder with buffer
     * size 1 << 8 = 256. Crumbling and upload sorting are added only when asked for; every caller
     * in this class passes false for both. Callers still add texture, lightmap or layering before
     * createRenderSetup.
     */
    public static RenderSetup.RenderSetupBuilder defaultTypeSettings(String id, RenderPipeline.Builder pipeline, boolean affectsCrumbling, boolean sortTriangles) {
        RenderSetup.RenderSetupBuilder ret = RenderSetup.builder(pipeline.withLocation(pipelineLocation(id)).build());
        ret = ret.bufferSize(1 << 8);
        if (affectsCrumbling) ret = ret.affectsCrumbling();
        if (sortTriangles) ret = ret.sortOnUpload();
        return ret;
    }

    /**
     * Takes a finished pipeline as it is, keeping its existing location, and applies the same 256
     * buffer size and optional flags as the builder overload.
     */
    public static RenderSetup.RenderSetupBuilder defaultTypeSettings(RenderPipeline pipeline, boolean affectsCrumbling, boolean sortTriangles) {
        RenderSetup.RenderSetupBuilder ret = RenderSetup.builder(pipeline);
        ret = ret.bufferSize(1 << 8);
        if (affectsCrumbling) ret = ret.affectsCrumbling();
        if (sortTriangles) ret = ret.sortOnUpload();
        return ret;
    }

    /**
     * Renames a finished pipeline by copying it into a builder with a new location and rebuilding
     * it, then delegates to the pipeline overload.
     */
    public static RenderSetup.RenderSetupBuilder defaultTypeSettings(String id, RenderPipeline pipeline, boolean affectsCrumbling, boolean sortTriangles) {
        return defaultTypeSettings(pipeline.toBuilder().withLocation(pipelineLocation(id)).build(), affectsCrumbling, sortTriangles);
    }

    /**
     * Returns the stored type when the key is present; otherwise creates one named by the key and
     * stores it. The setup argument is built by the caller before this runs, so a hit skips only
     * RenderType.create. A later call with the same key but a different setup still gets the first
     * type.
     */
    public static RenderType createCachedRenderType(String key, RenderSetup state) {
        if(renderTypeCache.containsKey(key)) return renderTypeCache.get(key);
        RenderType cacheme = RenderType.create(key, state);
        renderTypeCache.put(key, cacheme);
        return cacheme;
    }

    public static RenderType createHollowSquareRenderType(Identifier r, int x, boolean blur) {
        // The cache key joins prefix, texture path and x with no separators, while the pipeline id
        // uses underscores. With path "textures/ring.png" and x 3, the key is
        // "mahou_hollow_squaretextures/ring.png3" and the id is
        // "mahou_hollow_square_textures/ring.png_3".
        RenderType ret = createCachedRenderType("mahou_hollow_square"+ r.getPath() + x,
                defaultTypeSettings("mahou_hollow_square_"+ r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
        return ret;
    }

    /**
     * Triangle-strip counterpart of the hollow square type: depth less-or-equal, no culling,
     * view-offset layering, texture in Sampler0, and no lightmap.
     */
    public static RenderType createBoxRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_box"+ r.getPath() + x,
                defaultTypeSettings("mahou_box_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * The plain quad type that the shader-backed factories fall back to. Unlike the hollow square
     * type it uses the lightmap and has no layering transform.
     */
    public static RenderType createMahoujinRenderType(Identifier r, int x, boolean blur) {
        RenderType ret = createCachedRenderType("mahou_mahoujin"+ r.getPath() + x,
                defaultTypeSettings("mahou_mahoujin_"+ r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
        return ret;
    }

    /**
     * Same settings as createMahoujinRenderType, but the scope string is part of both key and
     * pipeline id. Different scopes therefore get separate cached types for the same texture and
     * x.
     */
    public static RenderType createScopedMahoujinRenderType(String scope, Identifier r, int x, boolean blur) {
        return createCachedRenderType("mahou_mahoujin_"+ scope + "_" + r.getPath() + x,
                defaultTypeSettings("mahou_mahoujin_"+ scope + "_" + r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
    }

    public static RenderType createBuiltInTextMahoujinRenderType(String scope, Identifier r, int x, boolean blur) {
        // The key doubles as the pipeline id. Checking the map first lets a hit return before the
        // pipeline and setup are built, which createCachedRenderType alone would not avoid.
        String key = "mahou_mahoujin_builtin_text_"+ scope + "_" + r.getPath() + x;
        RenderType cached = renderTypeCache.get(key);
        if (cached != null) {
            return cached;
        }
        return createCachedRenderType(key,
                defaultTypeSettings(key,
                        BUILTIN_TEXT_QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
    }

    /**
     * Scoped quad type that combines the lightmap with view-offset layering, which the unscoped
     * mahoujin type lacks.
     */
    public static RenderType createLayeredMahoujinRenderType(String scope, Identifier r, int x, boolean blur) {
        return createCachedRenderType("mahou_mahoujin_layered_"+ scope + "_" + r.getPath() + x,
                defaultTypeSettings("mahou_mahoujin_layered_"+ scope + "_" + r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
    }

    /**
     * Scoped quad type whose depth test always passes, so the circle shows through terrain in
     * front of it.
     */
    public static RenderType createNoDepthMahoujinRenderType(String scope, Identifier r, int x, boolean blur) {
        return createCachedRenderType("mahou_mahoujin_no_depth_"+ scope + "_" + r.getPath() + x,
                defaultTypeSettings("mahou_mahoujin_no_depth_"+ scope + "_" + r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(NONE).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
    }

    /**
     * Built with exactly the same pipeline, texture and lightmap settings as
     * createMahoujinRenderType. Only the key and pipeline id differ, so it is cached as a separate
     * object.
     */
    public static RenderType createMahoujinNoFogRenderType(Identifier r, int x, boolean blur) {
        RenderType ret = createCachedRenderType("mahou_mahoujin_no_fog"+ r.getPath() + x,
                defaultTypeSettings("mahou_mahoujin_no_fog_"+ r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
        return ret;
    }

    /**
     * Like the no-fog type, its settings match createMahoujinRenderType and only the key and
     * pipeline id set it apart.
     */
    public static RenderType createShadedRenderType(Identifier r, int x, boolean blur) {
        RenderType ret = createCachedRenderType("mahou_shaded"+ r.getPath() + x,
                defaultTypeSettings("mahou_shaded_"+ r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
        return ret;
    }

    /**
     * The supplier is read once per call. Which shader it returned is not part of the key
     * "mahou_circle…", so the first enabled shader seen for a given texture path and x fixes the
     * cached type.
     */
    public static RenderType createMahoujinRenderType(Identifier r, int x, boolean blur, Supplier<PassThroughShaderInstance> sh) {
        PassThroughShaderInstance shader = sh.get();
        // fall back to the plain render type when the custom shader is missing or disabled
        if(shader == null || !ModShaders.isShaderEnabled(shader.pipeline)){
            // The fallback type is cached under the "mahou_mahoujin" key, apart from the
            // "mahou_circle" entry, so enabling the shader later yields a different object.
            return createMahoujinRenderType(r,x,blur);
        }
        // Past the guard the shader's own pipeline is used, copied with less-or-equal depth and
        // culling off.
        var pipeline = shader != null ? withStandardOverrides(shader.pipeline, LEQUAL) :
                        QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false).build();
        // Adds view-offset layering and the lightmap on top of the shader pipeline. The id passed
        // here replaces the shader pipeline's location in the copy.
        RenderType ret = createCachedRenderType("mahou_circle"+ r.getPath() + x,
                defaultTypeSettings("mahou_circle_"+ r.getPath() + "_" + x,
                                pipeline,
                                false, false
                        ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .useLightmap()
                        .createRenderSetup());
        return ret;
    }

    public static RenderType createFogRenderType(Identifier r, int x, boolean blur, Supplier<FogShaderInstance> function) {
        FogShaderInstance sh = function.get();
        // Same guard as the circle shader variant; on fallback the caller gets the lit plain quad
        // type, not a fog one.
        if(sh == null || !ModShaders.isShaderEnabled(sh.pipeline)){
            return createMahoujinRenderType(r,x,blur);
        }
        var pipeline = sh != null ? withStandardOverrides(sh.pipeline, LEQUAL) :
                QUAD_PIPELINE.withDepthStencilState(LEQUAL).withCull(false).build();
        // Unlike the circle shader variant, no lightmap is requested, so only the texture and
        // layering are added to the fog pipeline.
        RenderType ret = createCachedRenderType("mahou_fog"+ r.getPath() + x,
                defaultTypeSettings("mahou_fog_"+ r.getPath() + "_" + x,
                        pipeline,
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
        return ret;
    }



    /**
     * Strip type with neither layering transform nor lightmap, differing from createBoxRenderType
     * only in layering.
     */
    public static RenderType createRunesRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_runes"+ r.getPath() + x,
                defaultTypeSettings("mahou_runes_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * Scoped form of createRunesRenderType; the scope keeps separate cache entries per
     * caller-chosen string.
     */
    public static RenderType createScopedRunesRenderType(String scope, Identifier r, int x) {
        return createCachedRenderType("mahou_runes_"+ scope + "_" + r.getPath() + x,
                defaultTypeSettings("mahou_runes_"+ scope + "_" + r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    public static RenderType createRuneGlowRenderType(RenderType source, Identifier texture, boolean enableCull) {
        // The key depends only on the cull flag, so at most two glow types ever exist. The source
        // type and texture of the first call for each flag fix what later calls receive.
        String key = "mahou_rune_glow_"+ (enableCull ? "cull" : "normal");
        RenderType cached = renderTypeCache.get(key);
        if (cached != null) {
            return cached;
        }
        // Starts from the source type's pipeline and keeps its shaders and format. It swaps in
        // less-or-equal depth with false as the second argument, the requested culling, and
        // translucent blending.
        RenderPipeline pipeline = source.pipeline().toBuilder()
                .withLocation(pipelineLocation(key))
                .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
                .withCull(enableCull)
                .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                .build();
        // Built directly instead of through defaultTypeSettings, so the buffer is 1 << 16 = 65536
        // rather than 256, and there is no lightmap or layering transform.
        return createCachedRenderType(key,
                RenderSetup.builder(pipeline)
                        .bufferSize(1 << 16)
                        .withTexture("Sampler0", texture)
                        .createRenderSetup());
    }

    /**
     * Smoke ring, william, lightning, ley runes, beam, both sphere and triangle types below all
     * share these strip settings: less-or-equal depth, no culling, view-offset layering and the
     * texture. They differ only in key and pipeline id.
     */
    public static RenderType createSmokeRingRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_smoke_ring"+ r.getPath() + x,
                defaultTypeSettings("mahou_smoke_ring_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                .withTexture("Sampler0", r)
                .createRenderSetup());
    }

    /**
     * Returns vanilla's polygon-offset text type for the texture, which is not stored in
     * renderTypeCache.
     */
    public static RenderType createCharacterRenderType(Identifier r, int x) {
        return RenderTypes.textPolygonOffset(r);
    }

    public static RenderType createWilliamRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_william"+ r.getPath() + x,
                defaultTypeSettings("mahou_william_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    public static RenderType createLightningRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_lightning"+ r.getPath() + x,
                defaultTypeSettings("mahou_lightning_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    public static RenderType createRunesPRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_runes_ley"+ r.getPath() + x,
                defaultTypeSettings("mahou_runes_ley_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    public static RenderType createBeamRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_beam"+ r.getPath() + x,
                defaultTypeSettings("mahou_beam_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    public static RenderType createSphereRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_sphere"+ r.getPath() + x,
                defaultTypeSettings("mahou_sphere_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * The key prefix "mahou_sphere_2" keeps this entry apart from createSphereRenderType's for the
     * same texture and x.
     */
    public static RenderType createSphereRenderType2(Identifier r, int x) {
        return createCachedRenderType("mahou_sphere_2"+ r.getPath() + x,
                defaultTypeSettings("mahou_sphere_2_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * The key holds only x, so all calls with the same x share one untextured line type.
     */
    public static RenderType createLinesRenderType(double strokeWidth, int x) {
        return createCachedRenderType("mahou_lines" + x,
                defaultTypeSettings("mahou_lines_" + x,
                        LINES_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).createRenderSetup());
    }

    public static RenderType createTriangleRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_triangle"+ r.getPath() + x,
                defaultTypeSettings("mahou_triangle_"+ r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(LEQUAL).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * Uses the quad pipeline with the always-pass depth state, unlike createRunesRenderType, which
     * draws strips with depth testing.
     */
    public static RenderType createRunesNoDepthRenderType(Identifier r, int x) {
        return createCachedRenderType("mahou_runes_no_depth"+ r.getPath() + x,
                defaultTypeSettings("mahou_runes_no_depth_"+ r.getPath() + "_" + x,
                        QUAD_PIPELINE.withDepthStencilState(NONE).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * Scoped strip variant with the always-pass depth state and view-offset layering.
     */
    public static RenderType createScopedRunesNoDepthTriangleStripRenderType(String scope, Identifier r, int x) {
        return createCachedRenderType("mahou_runes_no_depth_strip_"+ scope + "_" + r.getPath() + x,
                defaultTypeSettings("mahou_runes_no_depth_strip_"+ scope + "_" + r.getPath() + "_" + x,
                        TRIANGLE_STRIP_PIPELINE.withDepthStencilState(NONE).withCull(false),
                        false, false
                ).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                        .withTexture("Sampler0", r)
                        .createRenderSetup());
    }

    /**
     * Keys by the type's own name; when a type with that name is already stored, the stored one is
     * returned and the argument is dropped.
     */
    public static RenderType checkCached(RenderType type){
        if(renderTypeCache.containsKey(type.name)) return renderTypeCache.get(type.name);
        renderTypeCache.put(type.name,type);
        return type;
    }

    /**
     * The getter runs only on a miss for s, but the result is stored under its own name. A later
     * lookup by s hits only when s equals that name.
     */
    public static RenderType checkCached(String s, Supplier<RenderType> getter){
        if(renderTypeCache.containsKey(s)) return renderTypeCache.get(s);
        RenderType type = getter.get();
        renderTypeCache.put(type.name,type);
        return type;
    }

    /**
     * Passes the type, color, width and shader flag on to GlowRenderLayer.wrap and returns its
     * result.
     */
    public static RenderType wrapGlowLayer(RenderType n, float[] color, float w, boolean shaders){
        return GlowRenderLayer.wrap(n, color,w, shaders);
    }

    public static RenderType wrapFogLayer(RenderType n, float[] color, float w){
        return FogRenderLayer.wrap(n, color,w);
    }

    /**
     * The cull, blend and bright wrappers return the type they are given without change.
     */
    public static RenderType wrapCullLayer(RenderType n){
        return n;
    }
    public static RenderType wrapBlendLayer(RenderType n){
        return n;
    }
    public static RenderType wrapBrightLayer(RenderType n){
        return n;
    }

    /**
     * Forwards the four color components to ColorWrappedRenderLayer.wrap.
     */
    public static RenderType wrapColorLayer(RenderType n, float r, float g, float b, float a){
        return ColorWrappedRenderLayer.wrap(n, r,g,b,a);
    }

    public static RenderType wrapClipLayer(RenderType n, boolean caster, double horizontal, double vertical, double x, double y, double z, double offset, double size, Matrix4f posMat){
        // The argument order differs from this method's own: the caster flag and clip values come
        // first and the wrapped type near the end.
        return ClipWrappedRenderLayer.wrap(caster,horizontal,vertical, x,y,z,offset, size, n, posMat);
    }

    public static RenderType wrapNoDepthLayer(RenderType n){
        return NoDepthWrappedRenderLayer.wrap(n);
    }



    // The 1.16 forms: the same types, as the render type class of that generation (every type is one).
    public static net.minecraft.client.renderer.RenderType createMahoujinRenderType(net.minecraft.util.ResourceLocation r, int x, boolean blur) {
        // Both casts are checked at run time; a location that is not an Identifier throws
        // ClassCastException before any cache lookup.
        return (net.minecraft.client.renderer.RenderType) createMahoujinRenderType((Identifier) r, x, blur);
    }

    public static net.minecraft.client.renderer.RenderType createRunesRenderType(net.minecraft.util.ResourceLocation r, int x) {
        return (net.minecraft.client.renderer.RenderType) createRunesRenderType((Identifier) r, x);
    }

    public static net.minecraft.client.renderer.RenderType createBeamRenderType(net.minecraft.util.ResourceLocation r, int x) {
        return (net.minecraft.client.renderer.RenderType) createBeamRenderType((Identifier) r, x);
    }

    public static net.minecraft.client.renderer.RenderType createSphereRenderType(net.minecraft.util.ResourceLocation r, int x) {
        return (net.minecraft.client.renderer.RenderType) createSphereRenderType((Identifier) r, x);
    }

    public static net.minecraft.client.renderer.RenderType createTriangleRenderType(net.minecraft.util.ResourceLocation r, int x) {
        return (net.minecraft.client.renderer.RenderType) createTriangleRenderType((Identifier) r, x);
    }

    /**
     * Old-type counterpart of wrapCullLayer that likewise returns its argument unchanged.
     */
    public static net.minecraft.client.renderer.RenderType wrapCullLayer(net.minecraft.client.renderer.RenderType n) {
        return n;
    }
}

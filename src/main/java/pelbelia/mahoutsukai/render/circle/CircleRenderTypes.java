/*
 * Builds the render types used to draw circles. Two pipelines are copied from the text pipeline
 * with quads of position, colour, texture and lightmap, a less-or-equal depth test without depth
 * writes, and no culling; they differ only in blend function. Fixed types cover the white texture
 * with either blend and the fallback texture. texture() caches one type for each texture and blend
 * pair until clearTextures empties the cache.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

final class CircleRenderTypes {
    static final Identifier WHITE = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/block/white.png");
    static final Identifier FALLBACK_TEXTURE = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/block/mahoujin_casting.png");

    /**
     * Static fields initialise in text order, so the pipelines must stay above the render types
     * that read them, or create would receive null.
     */
    private static final RenderPipeline NORMAL_PIPELINE = pipeline("normal", BlendFunction.TRANSLUCENT);
    private static final RenderPipeline ADDITIVE_PIPELINE = pipeline("additive", BlendFunction.LIGHTNING);

    static final RenderType NORMAL = create("normal", WHITE, NORMAL_PIPELINE);
    static final RenderType ADDITIVE = create("additive", WHITE, ADDITIVE_PIPELINE);
    static final RenderType FALLBACK = create("fallback", FALLBACK_TEXTURE, NORMAL_PIPELINE);

    /**
     * Keyed by the Material record, so one texture used with both blends gets two separate types.
     */
    private static final Map<Material, RenderType> TEXTURES = new HashMap<>();

    /**
     * texture(x, true) builds "mahou_circle_image_" followed by x, using the additive pipeline;
     * later calls with the same pair return that same instance.
     */
    public static RenderType texture(Identifier texture, boolean additive) {
        return TEXTURES.computeIfAbsent(
                new Material(texture, additive),
                key -> create("image_" + texture, texture, additive ? ADDITIVE_PIPELINE : NORMAL_PIPELINE));
    }

    /**
     * After this, texture() builds fresh types on demand instead of reusing the old ones.
     */
    public static void clearTextures() {
        TEXTURES.clear();
    }

    private static RenderPipeline pipeline(String name, BlendFunction blend) {
        return RenderPipelines.TEXT.toBuilder()
                .withLocation(Identifier.fromNamespaceAndPath("mahoutsukai", "pipeline/circle_" + name))
                .withVertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS)
                .withColorTargetState(new ColorTargetState(blend))
                .withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
                .withCull(false)
                .build();
    }

    private static RenderType create(String name, Identifier texture, RenderPipeline pipeline) {
        // Each type binds its texture to Sampler0, enables the lightmap and uses a 65,536 buffer
        // size.
        return RenderType.create("mahou_circle_" + name,
                RenderSetup.builder(pipeline)
                        .bufferSize(65_536)
                        .withTexture("Sampler0", texture)
                        .useLightmap()
                        .createRenderSetup());
    }

    /**
     * Record equality over texture and blend is what makes it usable as the cache key.
     */
    private record Material(Identifier texture, boolean additive) {
    }
}

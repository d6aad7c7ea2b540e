// Stand-in for the game's built-in render types, written for this project.
package net.minecraft.client.renderer.rendertype;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final RenderPipeline TEXT_POLYGON_OFFSET = RenderPipelines.TEXT.toBuilder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/text_polygon_offset")).build();
    private static final Map<Identifier, RenderType> POLYGON_OFFSET_TEXT = new HashMap<>();

    private RenderTypes() {
    }

    /** Text drawn over coplanar geometry, one type per font texture. */
    public static RenderType textPolygonOffset(Identifier texture) {
        return POLYGON_OFFSET_TEXT.computeIfAbsent(texture, t -> RenderType.create("text_polygon_offset",
                RenderSetup.builder(TEXT_POLYGON_OFFSET).withTexture("Sampler0", t).useLightmap()
                        .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING).createRenderSetup()));
    }
}

/*
 * Makes one copy of a render type per source type and caches it. The copy keeps the source's
 * textures and setup through MahouWrappedRenderTypes.withPipeline, but its pipeline ignores depth.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.platform.CompareOp;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * A render type drawn through everything: its depth test always passes and it writes no depth.
 */
public final class NoDepthWrappedRenderLayer {
    private static final Map<RenderType, RenderType> WRAPPED = new HashMap<>();

    private NoDepthWrappedRenderLayer() {
    }

    public static RenderType wrap(RenderType type) {
        // Both the type name and the pipeline location get a _no_depth suffix, which keeps them
        // distinct from the source's.
        return WRAPPED.computeIfAbsent(type, t -> MahouWrappedRenderTypes.withPipeline(t.name + "_no_depth", t,
                t.pipeline().toBuilder()
                        .withLocation(t.pipeline().location().withSuffix("_no_depth"))
                        .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
                        .build()));
    }
}

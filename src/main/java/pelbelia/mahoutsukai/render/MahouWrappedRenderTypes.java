package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import pelbelia.mahoutsukai.render.shader.ModShaders;

/**
 * Variants of existing render types: the same textures and setup drawn with another pipeline.
 */
public final class MahouWrappedRenderTypes {
    private static final Map<String, RenderType> FULL_BRIGHT = new HashMap<>();

    private MahouWrappedRenderTypes() {
    }

    /** The type drawn with the full-bright program while that is enabled, else the type itself. */
    public static RenderType wrapFullBright(RenderType type, String name) {
        if (!ModShaders.isShaderEnabled(ModShaders.FULLBRIGHT_QUADS.pipeline)) return type;
        return FULL_BRIGHT.computeIfAbsent(name, key -> withPipeline(key, type, ModShaders.FULLBRIGHT_QUADS.pipeline));
    }

    static RenderType withPipeline(String name, RenderType source, RenderPipeline pipeline) {
        RenderSetup.RenderSetupBuilder setup = RenderSetup.builder(pipeline).bufferSize(source.state.bufferSize)
                .setLayeringTransform(source.state.layeringTransform);
        source.state.textureIds().forEach(setup::withTexture);
        if (source.state.useLightmap) setup.useLightmap();
        if (source.state.sortOnUpload) setup.sortOnUpload();
        return RenderType.create(name, setup.createRenderSetup());
    }
}

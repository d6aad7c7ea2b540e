package pelbelia.mahoutsukai.render;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import net.minecraft.client.renderer.rendertype.RenderType;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.shader.ModShaders;
import pelbelia.mahoutsukai.render.tile.MahouRenderRL;

/** The fog particle's render type, as ParticleFog builds it, with the fog program on and off; the programs' sources. */
class RenderTypesTest {
    static final ExampleHost host = ExampleHost.start();

    static RenderType fog(int x) {
        return MahoujinRenderType.wrapFogLayer(MahoujinRenderType.wrapCullLayer(
                MahoujinRenderType.createFogRenderType(MahouRenderRL.fog, x, true, () -> ModShaders.FOGGY_QUADS)), new float[] {1, 1, 1, 1}, 0.5F);
    }

    @Test
    void fogTypesCarryTheFogUniformOnlyWhileTheFogProgramIsOn() {
        RenderType fog = fog(0);
        assertTrue(fog.pipeline().uniforms().contains("MahouFog"));
        assertNotNull(FogRenderLayer.getFogSlice(fog));
        MTConfig.NO_SHADERS = true;
        try {
            RenderType plain = fog(1);
            assertFalse(plain.pipeline().uniforms().contains("MahouFog"));
            assertNull(FogRenderLayer.getFogSlice(plain));
        } finally {
            MTConfig.NO_SHADERS = false;
        }
    }

    /** The mod's programs load at client start from their shipped sources, which declare what each pipeline binds. */
    @Test
    void theShippedProgramsCompile() {
        for (var pipeline : java.util.List.of(ModShaders.FOGGY_QUADS_PIPELINE, ModShaders.CLIPPED_QUADS_PIPELINE, ModShaders.FULLBRIGHT_QUADS_PIPELINE,
                ModShaders.PASSTHROUGH_QUADS_PIPELINE, ModShaders.FAE_GLOW_PIPELINE)) {
            assertTrue(com.mojang.blaze3d.systems.RenderSystem.getDevice().precompilePipeline(pipeline).isValid(), pipeline.location()::toString);
        }
    }
}

/*
 * Checks that per-draw uniforms reach only the draws of their own render types. drawQuad pushes
 * one quad into the buffer for a type, flushes just that batch and returns the device's latest
 * recorded draw, whose uniform and texture maps are then read. A circle mask set, built by
 * reflection, is bound to CircleShader.type(false). Fog is wrapped around a fresh type on the
 * foggy-quads pipeline.
 */
package pelbelia.mahoutsukai.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import example.ExampleHost;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import pelbelia.mahoutsukai.render.FogRenderLayer;
import pelbelia.mahoutsukai.render.circle.CircleShader;
import pelbelia.mahoutsukai.render.shader.ModShaders;

class MixinRenderTypeTest {
    private static RenderPass.Draw drawQuad(MultiBufferSource.BufferSource buffers, RenderType type) {
        VertexConsumer out = buffers.getBuffer(type);
        // For i = 0..3, i & 1 and i >> 1 give the corners (0,0), (1,0), (0,1) and (1,1) in x and
        // z.
        for (int i = 0; i < 4; i++) out.addVertex(i & 1, 0, i >> 1).setColor(-1).setUv(0, 0).setUv2(0, 0);
        // Ending only this type's batch makes its draw the last entry in the device's list, which
        // the next line reads.
        buffers.endBatch(type);
        List<RenderPass.Draw> draws = RenderSystem.getDevice().draws;
        return draws.get(draws.size() - 1);
    }

    @Test
    void circleMasksAndFogAreBoundOnlyToTheDrawsOfTheirRenderTypes() throws Exception {
        ExampleHost host = ExampleHost.start();
        MultiBufferSource.BufferSource buffers = host.client.renderBuffers().bufferSource();
        RenderType masked = CircleShader.type(false);
        // The mask set type is reached by name and its first declared constructor made accessible.
        // Here it is called with a float[16] and 1.
        Constructor<?> masks = Class.forName("pelbelia.mahoutsukai.render.circle.CircleMaskSet").getDeclaredConstructors()[0];
        masks.setAccessible(true);
        CircleShader.class.getMethod("bind", RenderType.class, masks.getDeclaringClass()).invoke(null, masked, masks.newInstance(new float[16], 1));
        try {
            assertNotNull(CircleShader.slice(masked));
            assertSame(CircleShader.slice(masked), drawQuad(buffers, masked).uniforms().get("CircleMasks"));
            // The other circle type draws with no CircleMasks entry, so the binding is per type,
            // not global.
            assertFalse(drawQuad(buffers, CircleShader.type(true)).uniforms().containsKey("CircleMasks"));
        } finally {
            // In finally, so the frame is ended even when an assertion fails, before the fog part
            // runs.
            CircleShader.endFrame();
        }

        RenderType fog = FogRenderLayer.wrap(RenderType.create("fog_test", RenderSetup.builder(ModShaders.FOGGY_QUADS.pipeline).createRenderSetup()), new float[] {1, 1, 1, 1}, 0.5F);
        RenderPass.Draw draw = drawQuad(buffers, fog);
        assertSame(FogRenderLayer.getFogSlice(fog), draw.uniforms().get("MahouFog"));
        // The fog draw also samples the main render target's depth view as Sampler1.
        assertEquals(host.client.getMainRenderTarget().getDepthTextureView(), draw.textures().get("Sampler1"));
        // After endFrame, and on a different type, no circle masks may appear on the fog draw.
        assertFalse(draw.uniforms().containsKey("CircleMasks"));
    }
}

/*
 * Hooks RenderType.draw just before the render pass's vertex buffer is set, capturing the method's
 * locals to reach the open RenderPass and the depth texture. For the render type being drawn, it
 * asks CircleShader, ClipWrappedRenderLayer and FogRenderLayer for a uniform buffer slice. It
 * binds each non-null slice under its own block name, so a render type can carry none, some or all
 * three. Fog also needs scene depth, so it binds the depth texture as well.
 */
package pelbelia.mahoutsukai.mixin;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

import pelbelia.mahoutsukai.render.ClipWrappedRenderLayer;
import pelbelia.mahoutsukai.render.FogRenderLayer;
import pelbelia.mahoutsukai.render.circle.CircleShader;

@Mixin(RenderType.class)
public class MixinRenderType {
    /**
     * CAPTURE_FAILHARD requires this parameter list to match draw's local variables at this point
     * in order and type. If they differ, loading fails instead of the binds being skipped
     * silently. Injecting at setVertexBuffer puts the binds after the pass exists and before the
     * mesh is drawn.
     */
    @Inject(method = "draw", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderPass;setVertexBuffer(ILcom/mojang/blaze3d/buffers/GpuBuffer;)V"), locals = LocalCapture.CAPTURE_FAILHARD)
    private void mahoutsukai$bindClipUniform(MeshData mesh, CallbackInfo ci, Matrix4fStack modelViewStack, Consumer<Matrix4fStack> modelViewModifier,
                                             GpuBufferSlice dynamicTransforms, Map<String, RenderSetup.TextureAndSampler> textures,
                                             MeshData meshAlias, GpuBuffer vertices, GpuBuffer indices,
                                             VertexFormat.IndexType indexType, RenderTarget renderTarget,
                                             GpuTextureView colorTexture, GpuTextureView depthTexture, RenderPass renderPass) {
        // Bind the mod's uniform blocks for render types that carry them.
        GpuBufferSlice circle = CircleShader.slice((RenderType) (Object) this);
        // A null slice means this render type has no circle data, so no CircleMasks block is
        // bound.
        if (circle != null) {
            renderPass.setUniform("CircleMasks", circle);
        }
        GpuBufferSlice clip = ClipWrappedRenderLayer.getClipSlice((RenderType) (Object) this);
        if (clip != null) {
            renderPass.setUniform("MahouClip", clip);
        }
        GpuBufferSlice fog = FogRenderLayer.getFogSlice((RenderType) (Object) this);
        // Nearest filtering returns stored depth values without blending neighbouring texels, and
        // clamp-to-edge keeps samples at the border from wrapping.
        if (fog != null) {
            renderPass.setUniform("MahouFog", fog);
            // The fog shader samples the depth texture at Sampler1.
            renderPass.bindTexture("Sampler1", depthTexture,
                    RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST));
        }
    }
}

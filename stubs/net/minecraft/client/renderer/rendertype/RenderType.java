// Stand-in for the game's render type, written for this project: a named render setup drawn into the
// client's main target.
package net.minecraft.client.renderer.rendertype;

import java.util.Map;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class RenderType {
    public final String name;
    public final RenderSetup state;

    protected RenderType(String name, RenderSetup state) {
        this.name = name;
        this.state = state;
    }

    public static RenderType create(String name, RenderSetup state) {
        return new net.minecraft.client.renderer.RenderType(name, state);
    }

    public RenderPipeline pipeline() {
        return state.pipeline;
    }

    // one draw of a built mesh into the output target. The locals are declared in this order and no
    // others are live at setVertexBuffer: the mod's render-type mixin captures them there by position.
    public void draw(MeshData mesh) {
        Matrix4fStack modelViewStack = RenderSystem.getModelViewStack();
        Consumer<Matrix4fStack> modelViewModifier = state.layeringTransform.modifier();
        if (modelViewModifier != null) {
            modelViewStack.pushMatrix();
            modelViewModifier.accept(modelViewStack);
        }
        GpuBufferSlice dynamicTransforms = RenderSystem.getDynamicUniforms().writeTransform(modelViewStack, new Vector4f(1, 1, 1, 1), new Vector3f(), new Matrix4f());
        Map<String, RenderSetup.TextureAndSampler> textures = state.getTextures();
        try (MeshData meshAlias = mesh) {
            GpuBuffer vertices = RenderSystem.getDevice().createBuffer(() -> name + " vertex buffer", GpuBuffer.USAGE_VERTEX, meshAlias.vertexBuffer());
            GpuBuffer indices = RenderSystem.getSequentialBuffer(meshAlias.drawState().mode()).getBuffer(meshAlias.drawState().indexCount());
            VertexFormat.IndexType indexType = RenderSystem.getSequentialBuffer(meshAlias.drawState().mode()).type();
            RenderTarget renderTarget = outputTarget().getRenderTarget();
            GpuTextureView colorTexture = RenderSystem.outputColorTextureOverride != null ? RenderSystem.outputColorTextureOverride : renderTarget.getColorTextureView();
            GpuTextureView depthTexture = !renderTarget.useDepth ? null
                    : RenderSystem.outputDepthTextureOverride != null ? RenderSystem.outputDepthTextureOverride : renderTarget.getDepthTextureView();
            try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Immediate draw for " + name, colorTexture, OptionalInt.empty(), depthTexture, OptionalDouble.empty())) {
                renderPass.setPipeline(state.pipeline);
                RenderSystem.bindDefaultUniforms(renderPass);
                renderPass.setUniform("DynamicTransforms", dynamicTransforms);
                renderPass.setVertexBuffer(0, vertices);
                for (Map.Entry<String, RenderSetup.TextureAndSampler> texture : textures.entrySet()) {
                    renderPass.bindTexture(texture.getKey(), texture.getValue().textureView(), texture.getValue().sampler());
                }
                renderPass.setIndexBuffer(indices, indexType);
                renderPass.drawIndexed(0, 0, meshAlias.drawState().indexCount(), 1);
            }
        }
        if (modelViewModifier != null) modelViewStack.popMatrix();
    }

    /**
     * Every type draws into the main target in this stub; in the game each render setup names its
     * own output target, such as the outline or item-entity target, and the type draws there.
     */
    public OutputTarget outputTarget() {
        return OutputTarget.MAIN;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + "]";
    }

    public interface OutputTarget {
        OutputTarget MAIN = () -> Minecraft.getInstance().getMainRenderTarget();

        RenderTarget getRenderTarget();
    }
}

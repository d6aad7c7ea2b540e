// Stand-in for the game's render system (blaze3d), written for this project: the device, the output
// overrides, samplers, the shared index buffer and the per-frame transform uniforms.
package com.mojang.blaze3d.systems;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class RenderSystem {
    public static GpuTextureView outputColorTextureOverride;
    public static GpuTextureView outputDepthTextureOverride;
    private static GpuDevice device;
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final ScissorState NO_SCISSOR = new ScissorState(false, 0, 0, 0, 0);

    /** Fixed-function blending of the 1.16 generation's render types. */
    public static boolean blend;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    /** Fixed-function face culling of the 1.16 generation's render types. */
    public static boolean cull = true;

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    /** Fixed-function lighting of the 1.16 generation's render types. */
    public static boolean lighting = true;

    public static void enableLighting() {
        lighting = true;
    }

    public static void disableLighting() {
        lighting = false;
    }

    public static GpuDevice getDevice() {
        if (device == null) device = new GpuDevice();
        return device;
    }

    public static Matrix4f getModelViewMatrix() {
        return MODEL_VIEW;
    }

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static ScissorState getScissorStateForRenderTypeDraws() {
        // Always a disabled scissor here, whereas the game's state can be enabled by scissor calls
        // made earlier.
        return NO_SCISSOR;
    }

    /**
     * Binds nothing here; the game's method binds its shared per-frame uniform blocks such as
     * projection and fog.
     */
    public static void bindDefaultUniforms(RenderPass pass) {
    }

    public static SamplerCache getSamplerCache() {
        return SamplerCache.INSTANCE;
    }

    public static AutoStorageIndexBuffer getSequentialBuffer(VertexFormat.Mode mode) {
        // A new buffer on each call, where the game keeps one shared, growing buffer per mode.
        return new AutoStorageIndexBuffer(mode);
    }

    public static DynamicUniforms getDynamicUniforms() {
        return DynamicUniforms.INSTANCE;
    }

    public static final class SamplerCache {
        static final SamplerCache INSTANCE = new SamplerCache();

        public GpuSampler getClampToEdge(FilterMode filter) {
            return new GpuSampler(filter, true);
        }
    }

    /** Indices 0,1,2,2,3,0... for quads, as many as asked for. */
    public static final class AutoStorageIndexBuffer {
        private final VertexFormat.Mode mode;

        AutoStorageIndexBuffer(VertexFormat.Mode mode) {
            this.mode = mode;
        }

        public GpuBuffer getBuffer(int indexCount) {
            ByteBuffer data = ByteBuffer.allocate(indexCount * 4).order(ByteOrder.nativeOrder());
            int[] quad = {0, 1, 2, 2, 3, 0};
            for (int i = 0; i < indexCount; i++) {
                data.putInt(mode == VertexFormat.Mode.QUADS ? i / 6 * 4 + quad[i % 6] : i);
            }
            return new GpuBuffer(GpuBuffer.USAGE_INDEX, data.flip());
        }

        public VertexFormat.IndexType type() {
            // Always INT here; the game's buffer picks SHORT indices while the vertex count fits.
            return VertexFormat.IndexType.INT;
        }
    }

    public static final class DynamicUniforms {
        static final DynamicUniforms INSTANCE = new DynamicUniforms();

        public GpuBufferSlice writeTransform(Matrix4f modelView, Vector4f colorModulator, Vector3f modelOffset, Matrix4f textureMatrix) {
            ByteBuffer data = ByteBuffer.allocateDirect(160).order(ByteOrder.nativeOrder()); // JOML writes matrices to direct buffers only
            modelView.get(0, data);
            colorModulator.get(64, data);
            modelOffset.get(80, data);
            textureMatrix.get(96, data);
            return new GpuBuffer(GpuBuffer.USAGE_UNIFORM, data).slice(0, 160);
        }
    }
}

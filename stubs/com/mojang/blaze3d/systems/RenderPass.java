// Stand-in for the game's render pass (blaze3d), written for this project: it keeps its bound state and
// hands each draw to the device's list.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderPass implements AutoCloseable {
    public record Draw(String pass, RenderPipeline pipeline, GpuTextureView target, GpuBuffer vertices,
            Map<String, GpuBufferSlice> uniforms, Map<String, GpuTextureView> textures, int count) {
    }

    private final GpuDevice device;
    private final String label;
    private final GpuTextureView target;
    private final Map<String, GpuBufferSlice> uniforms = new HashMap<>();
    private final Map<String, GpuTextureView> textures = new HashMap<>();
    private RenderPipeline pipeline;
    private GpuBuffer vertices;
    private GpuBuffer indices;
    private boolean closed;

    RenderPass(GpuDevice device, String label, GpuTextureView target) {
        this.device = device;
        this.label = label;
        this.target = target;
    }

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    /**
     * The sampler is dropped; only the view is kept under its name.
     */
    public void bindTexture(String name, GpuTextureView texture, GpuSampler sampler) {
        textures.put(name, texture);
    }

    public void setUniform(String name, GpuBufferSlice slice) {
        uniforms.put(name, slice);
    }

    /**
     * The slot is ignored, so only one vertex buffer is held.
     */
    public void setVertexBuffer(int slot, GpuBuffer buffer) {
        vertices = buffer;
    }

    public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type) {
        indices = buffer;
    }

    /**
     * Does nothing here; the game's pass limits later draws to this rectangle.
     */
    public void enableScissor(int x, int y, int width, int height) {
    }

    public void draw(int first, int count) {
        record(count);
    }

    /**
     * Only a count is recorded: base vertex and first index are ignored, and instances just
     * multiplies the index count.
     */
    public void drawIndexed(int baseVertex, int firstIndex, int indexCount, int instances) {
        if (indices == null) throw new IllegalStateException("no index buffer bound");
        record(indexCount * instances);
    }

    private void record(int count) {
        if (closed || pipeline == null) throw new IllegalStateException("render pass closed or without pipeline");
        // a program whose shader files are present takes only the uniforms and samplers they declare
        var compiled = device.compiledWithSources(pipeline);
        if (compiled != null) {
            for (String name : uniforms.keySet()) if (!compiled.declared().contains(name)) throw new IllegalStateException(pipeline.location() + " does not declare uniform " + name);
            for (String name : textures.keySet()) if (!compiled.declared().contains(name)) throw new IllegalStateException(pipeline.location() + " does not declare sampler " + name);
        }
        device.draws.add(new Draw(label, pipeline, target, vertices, Map.copyOf(uniforms), Map.copyOf(textures), count));
    }

    @Override
    public void close() {
        closed = true;
    }
}

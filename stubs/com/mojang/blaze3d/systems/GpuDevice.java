// Stand-in for the game's GPU device (blaze3d), written for this project. A pipeline compiles when its
// shader files are among the client's resources (assets/<ns>/shaders/<path>.vsh and .fsh); buffers live
// on the heap, and render passes keep the draws they are given in `draws`.
package com.mojang.blaze3d.systems;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.CompiledRenderPipeline;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class GpuDevice {
    public final List<RenderPass.Draw> draws = new ArrayList<>();
    private final Map<RenderPipeline, CompiledRenderPipeline> compiled = new HashMap<>();

    public CompiledRenderPipeline precompilePipeline(RenderPipeline pipeline) {
        return compiled.computeIfAbsent(pipeline, p -> new CompiledRenderPipeline(p,
                shaderPresent(p.vertexShader(), ".vsh") && shaderPresent(p.fragmentShader(), ".fsh")));
    }

    private static boolean shaderPresent(Identifier shader, String extension) {
        Minecraft client = Minecraft.getInstance();
        return shader != null && client != null && client.getResourceManager()
                .getResource(shader.withPath("shaders/" + shader.getPath() + extension)).isPresent();
    }

    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder(this);
    }

    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        ByteBuffer copy = ByteBuffer.allocate(data.remaining()).order(data.order());
        copy.put(data.duplicate()).flip();
        return new GpuBuffer(usage, copy);
    }
}

// Stand-in for the game's GPU device (blaze3d), written for this project. A pipeline compiles when its
// shader files are among the client's resources (assets/<ns>/shaders/<path>.vsh and .fsh) and they declare
// every sampler and uniform block the pipeline names; buffers live on the heap, and render passes keep the
// draws they are given in `draws`.
package com.mojang.blaze3d.systems;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
        return compiled.computeIfAbsent(pipeline, p -> {
            String vertex = shaderSource(p.vertexShader(), ".vsh"), fragment = shaderSource(p.fragmentShader(), ".fsh");
            if (vertex == null || fragment == null) return new CompiledRenderPipeline(p, false, Set.of());
            Set<String> declared = new HashSet<>();
            for (String source : List.of(vertex, fragment)) {
                Matcher m = DECLARATION.matcher(source);
                while (m.find()) declared.add(m.group(1));
            }
            return new CompiledRenderPipeline(p, declared.containsAll(p.samplers()) && declared.containsAll(p.uniforms()), Set.copyOf(declared));
        });
    }

    /** A uniform block or a sampler as a shader declares it: "uniform Name {" or "uniform sampler2D Name;". */
    private static final Pattern DECLARATION = Pattern.compile("\\buniform\\s+(?:sampler\\w*\\s+)?(\\w+)\\s*[{;]");

    /** The compiled form of a pipeline whose shader files are present, else null. */
    CompiledRenderPipeline compiledWithSources(RenderPipeline pipeline) {
        CompiledRenderPipeline c = precompilePipeline(pipeline);
        return c.declared().isEmpty() ? null : c;
    }

    private static String shaderSource(Identifier shader, String extension) {
        Minecraft client = Minecraft.getInstance();
        if (shader == null || client == null) return null;
        return client.getResourceManager().getResource(shader.withPath("shaders/" + shader.getPath() + extension)).map(resource -> {
            try (var in = resource.openAsReader()) {
                return in.lines().collect(java.util.stream.Collectors.joining("\n"));
            } catch (java.io.IOException e) {
                return null;
            }
        }).orElse(null);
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

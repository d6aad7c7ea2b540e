// Stand-in for the game's render setup (the state of a render type), written for this project: its
// pipeline, textures by sampler name, lightmap use and buffer size.
package net.minecraft.client.renderer.rendertype;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class RenderSetup {
    public final RenderPipeline pipeline;
    public final int bufferSize;
    public final boolean useLightmap;
    private final Map<String, Identifier> textures;

    private RenderSetup(Builder builder) {
        this.pipeline = builder.pipeline;
        this.bufferSize = builder.bufferSize;
        this.useLightmap = builder.useLightmap;
        this.textures = Map.copyOf(builder.textures);
    }

    public static Builder builder(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    /** The textures bound for this setup, looked up in the client's texture manager. */
    public Map<String, TextureAndSampler> getTextures() {
        Map<String, TextureAndSampler> result = new LinkedHashMap<>();
        textures.forEach((sampler, id) -> result.put(sampler, new TextureAndSampler(
                Minecraft.getInstance().getTextureManager().getTexture(id).getTextureView(),
                RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST))));
        return result;
    }

    public record TextureAndSampler(GpuTextureView textureView, GpuSampler sampler) {
    }

    public static final class Builder {
        private final RenderPipeline pipeline;
        private final Map<String, Identifier> textures = new LinkedHashMap<>();
        private int bufferSize = 1536;
        private boolean useLightmap;

        private Builder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public Builder bufferSize(int size) {
            this.bufferSize = size;
            return this;
        }

        public Builder withTexture(String sampler, Identifier texture) {
            textures.put(sampler, texture);
            return this;
        }

        public Builder useLightmap() {
            this.useLightmap = true;
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(this);
        }
    }
}

// Stand-in for the game's render setup (the state of a render type), written for this project: its
// pipeline, textures by sampler name, lightmap use, buffer size, crumbling, sorting and layering.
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
    public final boolean affectsCrumbling;
    public final boolean sortOnUpload;
    public final LayeringTransform layeringTransform;
    private final Map<String, Identifier> textures;

    private RenderSetup(RenderSetupBuilder builder) {
        this.pipeline = builder.pipeline;
        this.bufferSize = builder.bufferSize;
        this.useLightmap = builder.useLightmap;
        this.affectsCrumbling = builder.affectsCrumbling;
        this.sortOnUpload = builder.sortOnUpload;
        this.layeringTransform = builder.layeringTransform;
        this.textures = Map.copyOf(builder.textures);
    }

    public static RenderSetupBuilder builder(RenderPipeline pipeline) {
        return new RenderSetupBuilder(pipeline);
    }

    /** The texture ids by sampler name. */
    public Map<String, Identifier> textureIds() {
        return textures;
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

    public static final class RenderSetupBuilder {
        private final RenderPipeline pipeline;
        private final Map<String, Identifier> textures = new LinkedHashMap<>();
        private int bufferSize = 1536;
        private boolean useLightmap;
        private boolean affectsCrumbling;
        private boolean sortOnUpload;
        private LayeringTransform layeringTransform = LayeringTransform.NO_LAYERING;

        private RenderSetupBuilder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public RenderSetupBuilder bufferSize(int size) {
            this.bufferSize = size;
            return this;
        }

        public RenderSetupBuilder withTexture(String sampler, Identifier texture) {
            textures.put(sampler, texture);
            return this;
        }

        public RenderSetupBuilder useLightmap() {
            this.useLightmap = true;
            return this;
        }

        public RenderSetupBuilder affectsCrumbling() {
            this.affectsCrumbling = true;
            return this;
        }

        public RenderSetupBuilder sortOnUpload() {
            this.sortOnUpload = true;
            return this;
        }

        public RenderSetupBuilder setLayeringTransform(LayeringTransform transform) {
            this.layeringTransform = transform;
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(this);
        }
    }
}

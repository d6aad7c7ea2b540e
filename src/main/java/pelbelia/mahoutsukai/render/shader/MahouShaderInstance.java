package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * One of the mod's shader programs: its render pipeline and the values its uniforms take.
 */
public class MahouShaderInstance {
    public final RenderPipeline pipeline;

    public MahouShaderInstance(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }
}

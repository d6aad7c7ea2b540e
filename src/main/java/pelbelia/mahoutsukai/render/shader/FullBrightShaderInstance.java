/*
 * Full-bright program; it holds only the render pipeline passed to its constructor.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class FullBrightShaderInstance extends MahouShaderInstance {
    public FullBrightShaderInstance(RenderPipeline pipeline) {
        super(pipeline);
    }
}

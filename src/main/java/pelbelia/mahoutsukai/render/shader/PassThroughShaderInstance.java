/*
 * Pass-through program; it holds only the render pipeline passed to its constructor.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class PassThroughShaderInstance extends MahouShaderInstance {
    public PassThroughShaderInstance(RenderPipeline pipeline) {
        super(pipeline);
    }
}

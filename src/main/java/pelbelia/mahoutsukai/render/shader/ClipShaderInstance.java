/*
 * Clip program; it holds only the render pipeline it is given.
 */
package pelbelia.mahoutsukai.render.shader;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class ClipShaderInstance extends MahouShaderInstance {
    public ClipShaderInstance(RenderPipeline pipeline) {
        super(pipeline);
    }
}

// Stand-in for the game's render buffers, written for this project.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final IRenderTypeBuffer.Impl bufferSource = new IRenderTypeBuffer.Impl();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public IRenderTypeBuffer.Impl func_228487_b_() {
        return bufferSource;
    }
}

// Stand-in for the game's 1.16 buffer source, written for this project: a MultiBufferSource whose buffers are
// 1.16 vertex builders; Impl is the client's buffer source (the most derived link).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer extends MultiBufferSource {
    IVertexBuilder getBuffer(RenderType type);

    /** A newest render type, as 1.16 code holds them too; its buffer is a 1.16 builder as well. */
    @Override
    IVertexBuilder getBuffer(net.minecraft.client.renderer.rendertype.RenderType type);

    class Impl extends MultiBufferSource.BufferSource implements IRenderTypeBuffer {
        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            return (IVertexBuilder) super.getBuffer(type);
        }

        @Override
        public IVertexBuilder getBuffer(net.minecraft.client.renderer.rendertype.RenderType type) {
            return (IVertexBuilder) super.getBuffer(type);
        }

        public void func_228462_a_(net.minecraft.client.renderer.rendertype.RenderType type) {
            endBatch(type);
        }

        public void func_228461_a_() {
            endBatch();
        }
    }
}

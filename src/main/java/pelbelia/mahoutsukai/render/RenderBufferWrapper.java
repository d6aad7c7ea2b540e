package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.BiConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * One way to emit geometry whether it is drawn at once into buffers or handed to a collector that
 * draws it later: submit gives the pose and a vertex consumer for the material.
 */
public interface RenderBufferWrapper {
    void submit(PoseStack poses, RenderType material, BiConsumer<PoseStack.Pose, VertexConsumer> emit);

    /** Draws what was submitted for the material so far, where the target batches it. */
    void endBatch(RenderType material);

    /** Immediate drawing into a buffer source. */
    final class MultiBufferSourceWrapper implements RenderBufferWrapper {
        private final MultiBufferSource.BufferSource buffers;

        public MultiBufferSourceWrapper(MultiBufferSource.BufferSource buffers) {
            this.buffers = buffers;
        }

        @Override
        public void submit(PoseStack poses, RenderType material, BiConsumer<PoseStack.Pose, VertexConsumer> emit) {
            emit.accept(poses.last(), buffers.getBuffer(material));
        }

        @Override
        public void endBatch(RenderType material) {
            buffers.endBatch(material);
        }
    }

    /** Geometry handed to a submit-node collector, which draws it later in submission order. */
    final class SubmitNodeCollectorWrapper implements RenderBufferWrapper {
        private final SubmitNodeCollector collector;

        public SubmitNodeCollectorWrapper(SubmitNodeCollector collector) {
            this.collector = collector;
        }

        @Override
        public void submit(PoseStack poses, RenderType material, BiConsumer<PoseStack.Pose, VertexConsumer> emit) {
            collector.submitCustomGeometry(poses, material, emit::accept);
        }

        /** Nothing to end: the collector batches what it draws itself. */
        @Override
        public void endBatch(RenderType material) {
        }
    }
}

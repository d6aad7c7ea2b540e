// Stand-in for the game's buffer source, written for this project. A BufferSource gives one builder per
// render type; ending a batch builds it, draws it and keeps the drawn mesh in `drawn`, so what a frame drew can be
// read back.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** A drawn batch; captured is set when it went into a capture target (the colour output was overridden). */
        public record Batch(RenderType type, MeshData mesh, boolean captured) {
        }

        public final List<Batch> drawn = new ArrayList<>();
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        private final Map<RenderType, ByteBufferBuilder> memory = new LinkedHashMap<>();
        private RenderType last;

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            last = type;
            return building.computeIfAbsent(type, t -> new BufferBuilder(
                    memory.computeIfAbsent(t, m -> new ByteBufferBuilder(t.state.bufferSize)),
                    t.state.pipeline.mode(), t.state.pipeline.vertexFormat()));
        }

        public void endBatch(RenderType type) {
            BufferBuilder builder = building.remove(type);
            if (builder == null) return;
            MeshData mesh;
            try {
                mesh = builder.buildOrThrow();
            } catch (IllegalStateException empty) {
                return; // nothing was emitted for this type
            }
            drawn.add(new Batch(type, mesh, com.mojang.blaze3d.systems.RenderSystem.outputColorTextureOverride != null));
            type.draw(mesh); // the batch is drawn as it ends
        }

        public void endLastBatch() {
            if (last != null) endBatch(last);
            last = null;
        }

        public void endBatch() {
            for (RenderType type : List.copyOf(building.keySet())) endBatch(type);
        }
    }
}

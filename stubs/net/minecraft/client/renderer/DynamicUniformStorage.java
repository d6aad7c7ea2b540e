// Stand-in for the game's per-frame uniform storage, written for this project: each written value gets
// its own block of a uniform buffer until the frame ends.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class DynamicUniformStorage<T extends DynamicUniformStorage.DynamicUniform> implements AutoCloseable {
    private final int blockSize;
    private final List<GpuBuffer> frame = new ArrayList<>();

    public DynamicUniformStorage(String label, int blockSize, int initialCapacity) {
        this.blockSize = blockSize;
    }

    public GpuBufferSlice writeUniform(T value) {
        ByteBuffer data = ByteBuffer.allocateDirect(blockSize).order(ByteOrder.nativeOrder()); // JOML writes matrices into direct buffers only
        value.write(data);
        GpuBuffer buffer = new GpuBuffer(GpuBuffer.USAGE_UNIFORM, data.rewind());
        frame.add(buffer);
        return buffer.slice(0, blockSize);
    }

    public void endFrame() {
        frame.forEach(GpuBuffer::close);
        frame.clear();
    }

    @Override
    public void close() {
        endFrame();
    }

    public interface DynamicUniform {
        void write(ByteBuffer buffer);
    }
}

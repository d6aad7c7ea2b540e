// Stand-in for the game's GPU buffer (blaze3d), written for this project: the bytes live on the heap.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
    public static final int USAGE_VERTEX = 32;
    public static final int USAGE_INDEX = 64;
    public static final int USAGE_UNIFORM = 128;

    private final int usage;
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(int usage, ByteBuffer data) {
        this.usage = usage;
        this.data = data;
    }

    public long size() {
        return data.capacity();
    }

    public GpuBufferSlice slice(long offset, long length) {
        return new GpuBufferSlice(this, offset, length);
    }

    @Override
    public void close() {
        closed = true;
    }
}

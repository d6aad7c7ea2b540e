// Stand-in for the game's growing native byte buffer (blaze3d), written for this project, on the heap.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferBuilder implements AutoCloseable {
    private final long maxCapacity;
    private ByteBuffer buffer;

    public ByteBufferBuilder(int capacity, long maxCapacity) {
        this.maxCapacity = maxCapacity;
        this.buffer = ByteBuffer.allocate(capacity).order(ByteOrder.nativeOrder());
    }

    public ByteBufferBuilder(int capacity) {
        this(capacity, Integer.MAX_VALUE);
    }

    ByteBuffer reserve(int bytes) {
        if (buffer == null) throw new IllegalStateException("buffer closed");
        if (buffer.remaining() < bytes) {
            long size = Math.max(buffer.capacity() * 2L, buffer.position() + (long) bytes);
            if (buffer.position() + (long) bytes > maxCapacity) throw new IllegalArgumentException("buffer over its maximum");
            ByteBuffer grown = ByteBuffer.allocate((int) Math.min(size, maxCapacity)).order(ByteOrder.nativeOrder());
            grown.put(buffer.flip());
            buffer = grown;
        }
        return buffer;
    }

    /** Takes the bytes written so far and starts over. */
    ByteBuffer take() {
        // The written bytes are copied to a new heap buffer; the game's builder hands out a result
        // over its own native memory rather than a copy.
        ByteBuffer result = ByteBuffer.allocate(buffer.position()).order(ByteOrder.nativeOrder());
        result.put(buffer.flip()).flip();
        buffer.clear();
        return result;
    }

    @Override
    public void close() {
        buffer = null;
    }
}

// Stand-in for the game's buffer builder (blaze3d), written for this project: it writes each vertex in
// the position/colour/uv/lightmap layout into its byte buffer and counts them.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public class BufferBuilder implements VertexConsumer {
    private final ByteBufferBuilder bytes;
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private ByteBuffer current;
    private int vertices;

    public BufferBuilder(ByteBufferBuilder bytes, VertexFormat.Mode mode, VertexFormat format) {
        this.bytes = bytes;
        this.mode = mode;
        this.format = format;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        current = bytes.reserve(28);
        current.putFloat(x).putFloat(y).putFloat(z);
        vertices++;
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        current.putInt(argb);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current.putFloat(u).putFloat(v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current.putShort((short) u).putShort((short) v);
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        MeshData mesh = new MeshData(bytes.take(), new MeshData.DrawState(format, vertices, mode.indexCount(vertices), mode));
        vertices = 0;
        return mesh;
    }
}

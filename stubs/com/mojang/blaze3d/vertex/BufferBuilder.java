// Stand-in for the game's buffer builder (blaze3d), written for this project: it writes each vertex in
// its format's layout (position, colour, then uv and lightmap, or normal and line width) into its byte
// buffer and counts them; elements the format lacks are not written.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public class BufferBuilder implements IVertexBuilder {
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
        current = bytes.reserve(format.getVertexSize());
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
        if (format.name().contains("tex")) current.putFloat(u).putFloat(v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        if (format.name().contains("lightmap")) current.putShort((short) u).putShort((short) v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        if (format.name().contains("overlay")) current.putShort((short) u).putShort((short) v);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        if (format.name().contains("normal")) current.put((byte) (x * 127)).put((byte) (y * 127)).put((byte) (z * 127)).put((byte) 0);
        return this;
    }

    @Override
    public VertexConsumer setLineWidth(float width) {
        if (format.name().contains("line_width")) current.putFloat(width);
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        MeshData mesh = new MeshData(bytes.take(), new MeshData.DrawState(format, vertices, mode.indexCount(vertices), mode));
        vertices = 0;
        return mesh;
    }
}

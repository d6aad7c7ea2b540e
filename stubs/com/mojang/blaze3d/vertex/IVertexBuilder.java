// Stand-in for the game's 1.16 vertex builder, written for this project: the old names over VertexConsumer.
// A 1.16 vertex ends with endVertex; the newer consumer needs no end, so that does nothing.
package com.mojang.blaze3d.vertex;

public interface IVertexBuilder extends VertexConsumer {
    default IVertexBuilder func_227888_a_(org.joml.Matrix4f pose, float x, float y, float z) {
        addVertex(pose, x, y, z);
        return this;
    }

    default IVertexBuilder func_225582_a_(double x, double y, double z) {
        addVertex((float) x, (float) y, (float) z);
        return this;
    }

    default IVertexBuilder func_227885_a_(float r, float g, float b, float a) {
        setColor(r, g, b, a);
        return this;
    }

    default IVertexBuilder func_225586_a_(int r, int g, int b, int a) {
        setColor(r, g, b, a);
        return this;
    }

    default IVertexBuilder func_225583_a_(float u, float v) {
        setUv(u, v);
        return this;
    }

    default IVertexBuilder func_225587_b_(int u, int v) {
        setUv2(u, v);
        return this;
    }

    default void func_181675_d() {
    }
}

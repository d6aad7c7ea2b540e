// Stand-in for the game's vertex format (blaze3d), written for this project: named elements and their bytes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name, int getVertexSize) {
    public enum Mode {
        LINES(2, 2), TRIANGLES(3, 3), TRIANGLE_STRIP(1, 1), QUADS(4, 6);

        public final int primitiveLength;
        private final int indices;

        Mode(int primitiveLength, int indices) {
            this.primitiveLength = primitiveLength;
            this.indices = indices;
        }

        public int indexCount(int vertices) {
            return vertices / primitiveLength * indices;
        }
    }

    public enum IndexType { SHORT, INT }
}

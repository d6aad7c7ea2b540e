// Stand-in for the game's 1.16 matrix, written for this project: a JOML matrix, the kind every pose stack
// holds, so a 1.16 entry and a newer pose share one matrix.
package net.minecraft.util.math.vector;

public class Matrix4f extends org.joml.Matrix4f {
    public Matrix4f() {
    }

    public Matrix4f(org.joml.Matrix4fc other) {
        super(other);
    }
}

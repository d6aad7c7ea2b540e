// Stand-in for the game's 1.16 normal matrix, written for this project: a JOML matrix (see Matrix4f).
package net.minecraft.util.math.vector;

public class Matrix3f extends org.joml.Matrix3f {
    public Matrix3f() {
    }

    public Matrix3f(org.joml.Matrix3fc other) {
        super(other);
    }
}

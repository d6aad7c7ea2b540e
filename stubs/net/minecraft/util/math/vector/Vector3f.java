// Stand-in for the game's 1.16 float vector, written for this project: a JOML vector with the unit axes.
package net.minecraft.util.math.vector;

public class Vector3f extends org.joml.Vector3f {
    public static final Vector3f field_229179_b_ = new Vector3f(1, 0, 0);
    public static final Vector3f field_229181_d_ = new Vector3f(0, 1, 0);
    public static final Vector3f field_229183_f_ = new Vector3f(0, 0, 1);

    public Vector3f(float x, float y, float z) {
        super(x, y, z);
    }

    /** The rotation by degrees about this axis. */
    public Quaternion func_229187_a_(float degrees) {
        return new Quaternion(this, degrees, true);
    }
}

// Stand-in for the game's 1.16 quaternion, written for this project: a JOML quaternion.
package net.minecraft.util.math.vector;

public class Quaternion extends org.joml.Quaternionf {
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        rotationAxis(degrees ? (float) Math.toRadians(angle) : angle, axis.x, axis.y, axis.z);
    }
}

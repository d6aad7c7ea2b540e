// Stand-in for the game's vector of the 1.16 generation, written for this project: a link of the vector
// chain whose old names (shared with 1.12) delegate to the root and answer with the most derived link.
package net.minecraft.util.math.vector;

import net.minecraft.util.math.Vec3d;
import net.minecraft.world.phys.Vec3;

public class Vector3d extends Vec3 {
    public Vector3d(double x, double y, double z) {
        super(x, y, z);
    }

    static Vec3d of(Vec3 v) {
        return (Vec3d) v;
    }

    public static Vec3d func_189986_a(float pitch, float yaw) {
        return of(directionFromRotation(pitch, yaw));
    }

    public double func_82615_a() {
        return x;
    }

    public double func_82617_b() {
        return y;
    }

    public double func_82616_c() {
        return z;
    }

    public Vec3d func_72441_c(double dx, double dy, double dz) {
        return of(add(dx, dy, dz));
    }

    public Vec3d func_178787_e(Vec3 v) {
        return of(add(v));
    }

    public Vec3d func_178788_d(Vec3 v) {
        return of(subtract(v));
    }

    public Vec3d func_186678_a(double f) {
        return of(scale(f));
    }

    public double func_72430_b(Vec3 v) {
        return dot(v);
    }

    public Vec3d func_72432_b() {
        return of(normalize());
    }

    public double func_72433_c() {
        return length();
    }

    public double func_189985_c() {
        return lengthSqr();
    }

    public double func_72436_e(Vec3 v) {
        return distanceToSqr(v);
    }

    public double func_72438_d(Vec3 v) {
        return distanceTo(v);
    }

    public Vec3d func_178785_b(float angle) {
        return of(yRot(angle));
    }

    public Vec3d func_178789_a(float angle) {
        return of(xRot(angle));
    }
}

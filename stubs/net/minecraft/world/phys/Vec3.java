// Stand-in for the game's vector, written for this project: the root of the vector chain (Vector3d of
// 1.16, Vec3d of 1.12). Immutable; every result is made as the most derived link (Vec3d), so it serves
// every generation. The old field and method names read the same coordinates.
package net.minecraft.world.phys;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Vec3i;
import net.minecraft.util.math.Vec3d;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3d(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;
    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3(org.joml.Vector3fc v) {
        this(v.x(), v.y(), v.z());
    }

    public static Vec3 atCenterOf(Vec3i p) {
        return new Vec3d(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5);
    }

    /** The unit vector that looks along the given pitch and yaw (degrees). */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new Vec3d(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public org.joml.Vector3f toVector3f() {
        return new org.joml.Vector3f((float) x, (float) y, (float) z);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3d(x + dx, y + dy, z + dz);
    }

    public Vec3 add(Vec3 v) {
        return add(v.x, v.y, v.z);
    }

    public Vec3 subtract(Vec3 v) {
        return add(-v.x, -v.y, -v.z);
    }

    public Vec3 scale(double f) {
        return new Vec3d(x * f, y * f, z * f);
    }

    public Vec3 reverse() {
        return scale(-1);
    }

    public double dot(Vec3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public double lengthSqr() {
        return dot(this);
    }

    public double length() {
        return Math.sqrt(lengthSqr());
    }

    public double horizontalDistance() {
        return Math.sqrt(x * x + z * z);
    }

    /** The unit vector along this one; a (near) zero vector stays zero. */
    public Vec3 normalize() {
        double l = length();
        return l < 1.0E-4 ? ZERO : new Vec3d(x / l, y / l, z / l);
    }

    public double distanceToSqr(Vec3 v) {
        return subtract(v).lengthSqr();
    }

    public double distanceTo(Vec3 v) {
        return Math.sqrt(distanceToSqr(v));
    }

    /** Turned by the angle (radians) about the y axis. */
    public Vec3 yRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3d(x * c + z * s, y, z * c - x * s);
    }

    /** Turned by the angle (radians) about the x axis. */
    public Vec3 xRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3d(x, y * c + z * s, z * c - y * s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(x, v.x) == 0 && Double.compare(y, v.y) == 0 && Double.compare(z, v.z) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }

    public static final Codec<Vec3> CODEC = Codec.DOUBLE.listOf().comapFlatMap(
            l -> l.size() == 3 ? DataResult.success(new net.minecraft.util.math.Vec3d(l.get(0), l.get(1), l.get(2)))
                    : DataResult.error(() -> "Vec3 needs 3 numbers: " + l),
            v -> java.util.List.of(v.x, v.y, v.z));

    public static final net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, Vec3> STREAM_CODEC = new net.minecraft.network.codec.StreamCodec<>() {
        public Vec3 decode(io.netty.buffer.ByteBuf buf) {
            return new net.minecraft.util.math.Vec3d(buf.readDouble(), buf.readDouble(), buf.readDouble());
        }

        public void encode(io.netty.buffer.ByteBuf buf, Vec3 v) {
            buf.writeDouble(v.x).writeDouble(v.y).writeDouble(v.z);
        }
    };
}

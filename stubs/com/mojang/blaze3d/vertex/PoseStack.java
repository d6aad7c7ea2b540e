// Stand-in for the game's pose stack (blaze3d), written for this project: a stack of model matrices, made as
// the 1.16 matrix classes so a MatrixStack entry reads the same matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new net.minecraft.util.math.vector.Matrix4f(), new net.minecraft.util.math.vector.Matrix3f()));
    }

    public void pushPose() {
        Pose top = poses.peek();
        poses.push(new Pose(new net.minecraft.util.math.vector.Matrix4f(top.pose), new net.minecraft.util.math.vector.Matrix3f(top.normal)));
    }

    public void popPose() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        poses.peek().pose.translate(x, y, z);
    }

    /**
     * Uniform scales shrink the normal matrix here too: a scale of 2,2,2 scales it by 0.5, where
     * the game's stack leaves it unchanged for a positive uniform scale.
     */
    public void scale(float x, float y, float z) {
        Pose top = poses.peek();
        top.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) top.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void mulPose(Quaternionf rotation) {
        Pose top = poses.peek();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        // a pose copied from another, and a normal turned by this one (unit length)
        public void set(Pose other) {
            pose.set(other.pose);
            normal.set(other.normal);
        }

        public org.joml.Vector3f transformNormal(org.joml.Vector3fc n, org.joml.Vector3f dest) {
            return normal.transform(n, dest).normalize();
        }

        public org.joml.Vector3f transformNormal(float x, float y, float z, org.joml.Vector3f dest) {
            return normal.transform(x, y, z, dest).normalize();
        }
    }
}

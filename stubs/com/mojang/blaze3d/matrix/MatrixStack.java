// Stand-in for the game's 1.16 matrix stack, written for this project: a PoseStack; one made for a screen
// frame carries the gui graphics where that frame's drawing is kept.
package com.mojang.blaze3d.matrix;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class MatrixStack extends PoseStack {
    public final GuiGraphicsExtractor gui;

    public MatrixStack() {
        this(null);
    }

    public MatrixStack(GuiGraphicsExtractor gui) {
        this.gui = gui;
    }

    public void func_227860_a_() {
        pushPose();
    }

    public void func_227865_b_() {
        popPose();
    }

    public void func_227861_a_(double x, double y, double z) {
        translate(x, y, z);
    }

    public void func_227862_a_(float x, float y, float z) {
        scale(x, y, z);
    }

    public void func_227863_a_(org.joml.Quaternionf rotation) {
        mulPose(rotation);
    }

    public Entry func_227866_c_() {
        return new Entry(last());
    }

    /** The top of the stack under its 1.16 name. */
    public static final class Entry {
        private final Pose pose;

        Entry(Pose pose) {
            this.pose = pose;
        }

        public net.minecraft.util.math.vector.Matrix4f func_227870_a_() {
            return (net.minecraft.util.math.vector.Matrix4f) pose.pose();
        }

        public net.minecraft.util.math.vector.Matrix3f func_227872_b_() {
            return (net.minecraft.util.math.vector.Matrix3f) pose.normal();
        }
    }
}
